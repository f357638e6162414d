/*
 * Fills in the auto-withdraw success pop when invoke receives the pop, its inflated view and a
 * disposable bag, which goes unused here. The amount is formatted with money10000. The coin
 * animator goes into a Ref that the caller shares, so code outside this class can also reach and
 * cancel it. The button cancels that animator first, then dismisses the pop, then runs call.
 */
package com.yt.hkxgs.aext.pop

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.databinding.PopAutoCashSuccessBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.utils.AnimateUtil
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The automatic withdrawal of num coins (shown in yuan) succeeded; the coin turns (coinAnim). The
 * button stops it, closes the pop and runs call.
 */
class AutoCashSuccessShowCall(
    private val num: Long,
    private val coinAnim: Ref.ObjectRef<Animator>,
    @Suppress("UNUSED_PARAMETER") mActivity: Activity,
    private val call: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopAutoCashSuccessBinding.bind(view)
        binding.tvMoney.text = num.money10000()
        // This replaces whatever animator the shared Ref held before, so the caller sees the one
        // that is now running.
        coinAnim.element = AnimateUtil.coinTurn(binding.ivCoin)
        binding.tvBtn.clickWithTrigger {
            // The animation stops before the pop goes away. The safe call covers an empty Ref.
            coinAnim.element?.cancel()
            Popup.dismiss(popup)
            call()
        }
    }
}
