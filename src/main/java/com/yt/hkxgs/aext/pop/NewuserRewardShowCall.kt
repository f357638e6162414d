/*
 * Binds the new user reward pop. It fills the count and its yuan figure, then starts a coin-turn
 * animator and a breathing animator, each stored in its own shared Ref. The button dismisses the
 * pop and then runs call. Neither animator is cancelled here.
 */
package com.yt.hkxgs.aext.pop

import android.animation.Animator
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.databinding.PopNewuserRewardBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.utils.AnimateUtil
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The new user's reward of num coins and what they come to in yuan; the coin turns (coinAnim) and
 * the button breathes (breatheAnim), both cancelled by the pop's dismissal. The button closes the pop
 * and runs call.
 */
class NewuserRewardShowCall(
    private val coinAnim: Ref.ObjectRef<Animator>,
    private val breatheAnim: Ref.ObjectRef<Animator>,
    private val num: Long,
    private val call: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopNewuserRewardBinding.bind(view)
        binding.tvNum.text = "+$num"
        // The yuan figure comes from money10000 of num and is shown after "≈".
        binding.tvMoney.text = "≈" + num.money10000()
        coinAnim.element = AnimateUtil.coinTurn(binding.ivCoin)
        breatheAnim.element = AnimateUtil.huxiBtn(binding.ivBtn)
        // Dismissal comes first, so call runs after the pop has closed.
        binding.ivBtn.clickWithTrigger {
            Popup.dismiss(popup)
            call()
        }
    }
}
