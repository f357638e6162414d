/*
 * Binds the entry reward pop and starts its firework as soon as it shows. The main button gives
 * call the still-open pop without stopping the firework. The close button stops the firework,
 * dismisses the pop and runs cancel.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopEntRewardBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * A reward of num coins under a firework: the button gives call the pop (the caller closes it);
 * the close button stops the firework, closes the pop and runs cancel.
 */
class EntRewardShowCall(
    private val num: Long,
    private val call: (Popup) -> Unit,
    private val cancel: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopEntRewardBinding.bind(view)
        // The firework starts on show. Only the close path stops it here; on the main button path
        // the firework is left to the caller.
        binding.fireWork.startAnim()
        binding.tvMoney.text = "+$num"
        binding.tvHintTxt.text = view.context.getString(R.string.str_about_yuan, num.money10000())
        // No dismissal: call owns closing the pop on this path.
        binding.rlBtn.clickWithTrigger { call(popup) }
        binding.close.clickWithTrigger {
            binding.fireWork.stopAnim()
            Popup.dismiss(popup)
            cancel()
        }
    }
}
