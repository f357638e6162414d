/*
 * Binds the reward-received pop. It starts the firework and runs success right away, then fills
 * the count, its yuan figure, and a hint chosen by type. A single close lambda serves both
 * buttons: it stops the firework, dismisses the pop and runs call, so either button ends the pop
 * the same way.
 */
package com.yt.hkxgs.aext.pop

import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopHappyReceiveBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * A received reward of num coins: the firework starts and success runs as soon as the pop shows.
 * For an unlock (type 5) the hint says how many chapters (value) were unlocked. The button and the
 * close button both stop the firework, close the pop and run call.
 */
class HappyReceiveShowCall(
    private val success: () -> Unit,
    private val num: Long,
    private val type: Int,
    private val mActivity: Activity,
    private val value: Int,
    private val call: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopHappyReceiveBinding.bind(view)
        binding.fireWork.startAnim()
        // success runs on show, before any tap and before the texts are filled, so it does not
        // wait for the user.
        success()
        binding.tvNum.text = "+$num"
        binding.tvHintTxt.text = mActivity.getString(R.string.str_about_yuan, num.money10000())
        // Only type 5 uses value, inserting it into str_unlocked; for example, a value of 3 fills
        // in 3. Every other type shows str_reward_saved and ignores value.
        binding.tvHint.text = if (type == 5) {
            mActivity.getString(R.string.str_unlocked, value)
        } else {
            mActivity.getString(R.string.str_reward_saved)
        }
        // Both buttons share one lambda, so their closing steps cannot drift apart.
        val close: (View) -> Unit = {
            binding.fireWork.stopAnim()
            Popup.dismiss(popup)
            call()
        }
        binding.tvBtn.clickWithTrigger(listener = close)
        binding.close.clickWithTrigger(listener = close)
    }
}
