/*
 * Loads pages of story history from NovSdk each time loadSwtich moves to a non-default state and
 * emits each page through loadDataFlow. pageIndex is shared across requests: Refresh resets it to
 * 1, and it advances only when the SDK reports more pages. dataLoadStateFlow tells observers
 * whether more pages remain.
 */
package com.yt.hkxgs.aext.ui.djhistory

import com.android.base.bus.base.DataLoadState
import com.android.base.bus.viewmodel.BaseMViewModel
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.sealed.HomeListState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach

class DJHistoryModel : BaseMViewModel() {

    var pageIndex = 1
    var pageSize = 20

    /**
     * As a StateFlow, assigning the value it already holds does not emit again, so no new load
     * starts.
     */
    val loadSwtich = MutableStateFlow<HomeListState>(HomeListState.Default)

    val loadDataFlow: Flow<List<NovStory>> = loadSwtich
        .filter { it != HomeListState.Default }
        .onEach { dataLoadStateFlow.value = DataLoadState.Default }
        .flatMapLatest {
            // flatMapLatest cancels the previous callbackFlow when a new trigger arrives, so a
            // late callback's trySend is dropped.
            callbackFlow<List<NovStory>> {
                // A refresh starts again from the first page
                if (loadSwtich.value == HomeListState.Refresh) {
                    pageIndex = 1
                }
                NovSdk.service()?.getStoryHistory(
                    pageIndex,
                    object : INovCallback<List<NovStory>> {
                        override fun onSuccess(data: List<NovStory>, others: NovOthers?) {
                            trySend(data)
                            // A null others counts as no more pages and ends in Finish.
                            if (others?.hasMore == true) {
                                pageIndex++
                                dataLoadStateFlow.value = DataLoadState.Success
                            } else {
                                dataLoadStateFlow.value = DataLoadState.Finish
                            }
                        }

                        override fun onError(code: Int, msg: String?) {
                            // An error still emits an empty list and reports Success, so paging
                            // can be retried.
                            trySend(arrayListOf())
                            dataLoadStateFlow.value = DataLoadState.Success
                        }
                    },
                )
                // Keeps the channel open for the asynchronous callback until collection is
                // cancelled.
                awaitClose { }
            }
        }
        .flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)
}
