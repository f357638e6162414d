/*
 * Completes a successful unlock by updating the shared red bag amount when enabled, recording the
 * unlocked ids in the reader view model, then reporting a verified reward to the callback.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.iface.INovUnlockListener

import timber.log.Timber

import com.yt.hkxgs.aext.net.model.LookVideoModel

internal class UnlockSuccessAction(
    private val data: LookVideoModel,
    private val fragment: ReaderFragment,
    private val unlockList: List<Int>,
    private val callback: INovUnlockListener.CustomAdCallback,
) : () -> Unit {
    override fun invoke() {
        // Only a true status publishes curTotal to the main view model's flow; otherwise the
        // amount is left unchanged.
        if (data.redBagDetail.status) {
            fragment.mainViewModel.redBagAmountFlow.value = data.redBagDetail.curTotal
        }
        Timber.tag(fragment.TAG).d("解锁的章节==" + unlockList.joinToString(","))
        fragment.viewModel.addUnlockData(unlockList)
        callback.onRewardVerify(NovRewardAdResult(true))
    }
}
