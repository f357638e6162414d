/*
 * Requests one story-feed page using the view model's page size and number, then keeps the
 * producer open for the callback's results.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovStory
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

private suspend fun ProducerScope<List<NovStory>>.loadAllStories(viewModel: MainViewModel) {
    val tempList = ArrayList<NovStory>()
    // The request is skipped when the SDK returns no service
    NovSdk.service()?.requestStoryFeed(
        viewModel.mPageSize,
        viewModel.mPageNum,
        LoadAllFlowCallback(tempList, viewModel, this)
    )
    // Without this the producer block would return at once; the handler built from the view model
    // runs when the channel closes.
    awaitClose(LoadAllFlowAwaitClose(viewModel))
}
