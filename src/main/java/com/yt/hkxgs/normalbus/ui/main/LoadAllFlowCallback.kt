/*
 * Feeds SDK story results into a producer channel: each success appends to the shared temps list
 * and sends the whole list, while an error resends the list unchanged.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import kotlinx.coroutines.channels.ProducerScope

class LoadAllFlowCallback(
    private val temps: MutableList<NovStory>,
    private val model: MainViewModel,
    private val scope: ProducerScope<List<NovStory>>
) :
    INovCallback<List<NovStory>> {

    override fun onSuccess(data: List<NovStory>, others: NovOthers) {
        //已获取到CSJ加载的内容
        temps.addAll(data)
        // mPageNum advances only here, never in onError.
        model.mPageNum++
        scope.trySend(temps)
    }

    override fun onError(code: Int, msg: String) {
        scope.trySend(temps)
    }
}
