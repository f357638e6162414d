/*
 * Loads short dramas from the DPSdk widget factory in two ways, each started by writing to a
 * MutableStateFlow switch. Setting djLoadSwtich to any value other than Default requests one page
 * through requestAllDrama. It emits the page paired with the state that started it, and page
 * tracks the next page to fetch. Setting loadNormalDataSwitch to true fetches the dramas whose ids
 * are in cacheIds and appends them to caches. Both paths report progress through the inherited
 * dataLoadStateFlow and run upstream on Dispatchers.IO.
 */
package com.yt.kkhj.aext.ui.djrecommend

import com.android.base.bus.base.DataLoadState
import com.android.base.bus.viewmodel.BaseMViewModel
import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.aext.ui.djhome.DjHomeReposiroty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class DjRecommendModel : BaseMViewModel() {

    val apiRepository: DjHomeReposiroty = DjHomeReposiroty()

    val recommendIds = listOf(70L, 80L, 90L)

    /**
     * Next page to request. It resets to 1 on Refresh and only moves forward after a successful
     * non-empty page, so an error or an empty page asks for the same page again next time.
     */
    var page = 1
    var pageSize = 18

    /**
     * Filled only by laodNormalDataFlow; djLoadFlow's onEach checks whether it is empty to pick
     * the final load state.
     */
    val caches = mutableListOf<DPDrama>()

    val cacheIds by lazy { MutableStateFlow<List<Long>>(emptyList()) }

    /**
     * Default is filtered out and acts as idle; any other value starts a page request.
     */
    val djLoadSwtich = MutableStateFlow<HomeListState>(HomeListState.Default)

    /**
     * transformLatest cancels the running callbackFlow when a new state arrives, so a stale
     * request's results are not emitted after a newer one starts.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val djLoadFlow: Flow<Pair<List<DPDrama>, HomeListState>> =
        djLoadSwtich.filter { it != HomeListState.Default }.transformLatest { loadState ->
            if (loadState == HomeListState.Refresh) {
                page = 1
            }
            // callbackFlow bridges the SDK's callbacks into the flow; the callbacks are not
            // suspending, so they use trySend.
            emitAll(callbackFlow<Pair<List<DPDrama>, HomeListState>> {
                dataLoadStateFlow.value = DataLoadState.Loading

                val callback = object : IDPWidgetFactory.DramaCallback {
                    override fun onError(code: Int, message: String?) {
                        dataLoadStateFlow.value = DataLoadState.Error
                        Timber.d("loadHomeList onError $code $message")
                        // An empty list is still emitted on error, so the collector receives a
                        // result for every request.
                        trySend(Pair(mutableListOf(), loadState))
                    }

                    override fun onSuccess(data: MutableList<DPDrama>?, map: MutableMap<String, Any>?) {
                        Timber.d("loadHomeList onSuccess $data")
                        dataLoadStateFlow.value = DataLoadState.Success
                        data?.let {
                            trySend(Pair(it, loadState))
                            // An empty page is sent first, then marks the end and returns before
                            // page is advanced.
                            if (it.isEmpty()) {
                                dataLoadStateFlow.value = DataLoadState.Finish
                                return
                            }
                            page += 1
                        }
                    }
                }

                DPSdk.factory()?.requestAllDrama(page, pageSize, callback)

                // callbackFlow requires awaitClose; without it the block would finish before the
                // SDK responds and the flow would fail.
                awaitClose {
                    Timber.d("loadHomeList elementAt close")
                }
            })
        }.onEach {
            // Runs after the callback's own state change and overrides it, except an error, which
            // stays. A short page, such as 10 items against pageSize 18, marks the end.
            if (dataLoadStateFlow.value == DataLoadState.Error) return@onEach
            if (caches.isEmpty()) {
                dataLoadStateFlow.value = DataLoadState.Success
            } else if (it.first.size < pageSize) {
                dataLoadStateFlow.value = DataLoadState.Finish
            }
        }.flowOn(Dispatchers.IO)

    val loadNormalDataSwitch = MutableStateFlow(false)

    val laodNormalDataFlow: Flow<List<DPDrama>> =
        loadNormalDataSwitch.filter { it }.onEach {
            dataLoadStateFlow.value = DataLoadState.Loading
        }.transformLatest {

            val tempDatas = mutableListOf<DPDrama>()

            // With no cached ids the SDK is not called and an empty list is emitted.
            if (cacheIds.value.isEmpty()) {
                emitAll(flow { emit(tempDatas) })
            } else {
                // Loads the cached ids and merges them into the list, deduplicated by id
                emitAll(callbackFlow<List<DPDrama>> {
                    if (cacheIds.value.isEmpty()) {
                        trySend(tempDatas)
                    } else {
                        // Copies the ids so the request works on a snapshot of cacheIds taken at
                        // this moment.
                        val cacheList = mutableListOf<Long>().apply {
                            addAll(cacheIds.value)
                        }
                        DPSdk.factory().requestDrama(cacheList, object : IDPWidgetFactory.DramaCallback {
                            override fun onError(code: Int, message: String?) {
                                trySend(tempDatas)
                            }

                            override fun onSuccess(data: MutableList<DPDrama>?, map: MutableMap<String, Any>?) {
                                data?.let {
                                    tempDatas.addAll(it)
                                    if (it.isNotEmpty()) caches.addAll(it)
                                }

                                // Duplicates in the response are dropped by id; for example,
                                // results with ids 5, 7, 5 produce dramas 5 and 7.
                                trySend(tempDatas.distinctBy { it.id })
                            }
                        })
                    }

                    awaitClose {
                        Timber.d("init data collecting safely closed")
                    }
                })
            }
        }.onEach {
            // A StateFlow only emits when its value changes, so resetting the switch to false lets
            // a later true start another load.
            loadNormalDataSwitch.value = false
        }.flowOn(Dispatchers.IO)

}
