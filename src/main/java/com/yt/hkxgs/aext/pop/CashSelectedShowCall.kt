/*
 * Binds the cash choice pop and starts the coin breathing as soon as it shows. It then schedules
 * the pointing hand on a Handler that the caller supplies. The handler and both animators come in
 * as shared Refs, so the caller can reach the animators and the handler that runs the delayed
 * step. A choice does not dismiss the pop; call receives the amount together with the open pop.
 */
package com.yt.hkxgs.aext.pop

import android.animation.Animator
import android.os.Handler
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Ui
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopSelectCashBinding
import com.yt.hkxgs.normalbus.utils.AnimateUtil
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The cash amounts to choose from (100 and 500 yuan); the coin breathes (coinAnim). After DJPop.delayTime
 * seconds a hand appears and breathes (handAnim) to point at the choice. A choice gives call the
 * amount and the pop (the caller closes it).
 */
class CashSelectedShowCall(
    private val handler: Ref.ObjectRef<Handler>,
    private val handAnim: Ref.ObjectRef<Animator>,
    private val coinAnim: Ref.ObjectRef<Animator>,
    private val call: (Int, Popup) -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopSelectCashBinding.bind(view)
        coinAnim.element = AnimateUtil.huxiBtn(binding.ivCoin)
        // Pairs each option view with its amount, so tvCash1 means 100 and tvCash2 means 500. The
        // label and the value passed to call come from the same number, so they cannot disagree.
        listOf(binding.tvCash1 to 100, binding.tvCash2 to 500).forEach { (option, cash) ->
            option.text = view.context.getString(R.string.str_cash_option, cash)
            option.clickWithTrigger { call(cash, popup) }
        }
        // If the handler Ref is empty, the hand never appears. The delay converts seconds to
        // milliseconds, so a delayTime of 3 waits 3000 ms.
        handler.element?.postDelayed({
            Ui.show(binding.ivHand)
            // handAnim is set only when the delayed step runs. Until then it keeps whatever it
            // held before.
            handAnim.element = AnimateUtil.huxiBtn(binding.ivHand)
        }, DJPop.delayTime * 1000L)
    }
}
