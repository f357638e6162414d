/*
 * Suspend callback that, given a LookVideoModel, asks the reader view model to push an unlock of
 * the ids in unlockList for the current story, routing error messages to AdFailedMessageHandler
 * and results to UnlockResultHandler.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.bytedance.sdk.nov.api.iface.INovUnlockListener

import kotlinx.coroutines.CoroutineScope

import com.yt.hkxgs.aext.net.model.LookVideoModel

internal class PushUnlockAction(
    private val fragment: ReaderFragment,
    private val unlockList: List<Int>,
    private val callback: INovUnlockListener.CustomAdCallback,
    private val index: Int
) : suspend (CoroutineScope, LookVideoModel) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, model: LookVideoModel) {
        // navStory!! throws if no story is set when this runs; the model and index go only to the
        // result handler.
        fragment.viewModel.pushUnLock(
            fragment.navStory!!.id,
            unlockList,
            AdFailedMessageHandler(fragment, callback),
            UnlockResultHandler(
                fragment,
                callback,
                unlockList,
                model,
                index
            )
        )
    }
}
