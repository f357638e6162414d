/*
 * Handles an ad failure message by toasting the given text, then cancelling the pending unlock
 * through the fragment with the stored callback.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.android.base.helper.Toast
import com.bytedance.sdk.nov.api.iface.INovUnlockListener

internal class AdFailedMessageHandler(
    private val fragment: ReaderFragment,
    private val callback: INovUnlockListener.CustomAdCallback
) : (String) -> Unit {
    override fun invoke(it: String) {
        Toast.show(it)
        fragment.canncelUnlock(callback)
    }
}
