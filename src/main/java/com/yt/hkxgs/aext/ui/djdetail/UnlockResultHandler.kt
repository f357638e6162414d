/*
 * Receives the outcome of pushUnLock from PushUnlockAction and routes it back to ReaderFragment,
 * forwarding the same callback, unlock list, model and index it was built with.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.yt.hkxgs.aext.net.model.UnlockResult

import com.yt.hkxgs.aext.net.model.LookVideoModel

/**
 * Shows the unlock success on a successful result, otherwise cancels the unlock.
 */
internal class UnlockResultHandler(
    private val fragment: ReaderFragment,
    private val callback: INovUnlockListener.CustomAdCallback,
    private val unlockList: List<Int>,
    private val data: LookVideoModel,
    private val index: Int
) : (UnlockResult) -> Unit {
    override fun invoke(it: UnlockResult) {
        if (it.success) {
            fragment.showSuccess(callback, unlockList, data, index)
        } else {
            // An unsuccessful result cancels the same callback, as AdFailedMessageHandler does for
            // error messages.
            fragment.canncelUnlock(callback)
        }
    }
}
