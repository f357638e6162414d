/*
 * When ads are requested too often, shows a fixed warning toast and then cancels the pending
 * unlock for the stored callback.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.android.base.helper.Toast
import com.bytedance.sdk.nov.api.iface.INovUnlockListener

internal class AdTooFrequentAction(
    private val fragment: ReaderFragment,
    private val callback: INovUnlockListener.CustomAdCallback
) : () -> Unit {
    override fun invoke() {
        Toast.show("看广告频繁，请稍后再试")
        fragment.canncelUnlock(callback)
    }
}
