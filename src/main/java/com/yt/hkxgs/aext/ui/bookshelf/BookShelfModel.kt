/*
 * Pages through the user's favourite stories from NovSdk, driven by loadSwtich. Setting Refresh
 * restarts at page 1, and setting Load fetches the next page. Each state resets dataLoadStateFlow,
 * runs one callback request and emits its list into loadDataFlow. It then sets Success or Finish
 * to tell the UI whether more pages remain.
 */
package com.yt.hkxgs.aext.ui.bookshelf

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

class BookShelfModel : BaseMViewModel() {
    var pageIndex = 1
    var pageSize = 20
    val loadSwtich = MutableStateFlow<HomeListState>(HomeListState.Default)
    /**
     * flatMapLatest cancels the pending request when a new state arrives, so that request's list
     * is no longer delivered.
     */
    val loadDataFlow: Flow<List<NovStory>> = loadSwtich//下拉刷新和上拉刷新动作的监听订阅。
        .filter {it != HomeListState.Default }        //过滤要加载的动作
        .onEach {
            dataLoadStateFlow.value = DataLoadState.Default       //重置dataLoadStateFlow状态
        }
        .flatMapLatest { state ->
            callbackFlow<List<NovStory>> {
                // Refresh resets to the first page, while Load keeps the pageIndex left by the
                // last success; if service() is null, nothing is sent until the flow is cancelled.
                if(loadSwtich.value == HomeListState.Refresh){
                    pageIndex =1
                }
                //请求逻辑，尝试发送数据trySend
                NovSdk.service()?.getStoryFavorite(
                    pageIndex,
                    object : INovCallback<List<NovStory>> {
                        override fun onSuccess(data: List<NovStory>, others: NovOthers?) {
                            trySend(data)
                            // pageIndex advances only when more pages exist: after page 2 succeeds
                            // with hasMore, the next Load asks for page 3.
                            if(others?.hasMore==true) {
                                pageIndex++
                                dataLoadStateFlow.value = DataLoadState.Success
                            }else {
                                dataLoadStateFlow.value = DataLoadState.Finish
                            }
                        }

                        // An error emits an empty list and Success, so the next Load asks for the
                        // same page again.
                        override fun onError(code: Int, msg: String?) {
                            trySend(arrayListOf())
                            dataLoadStateFlow.value = DataLoadState.Success
                        }

                    },
                )
                awaitClose {
                //关闭当前flow时的操作
            }
            }
        }
        .flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)
}
