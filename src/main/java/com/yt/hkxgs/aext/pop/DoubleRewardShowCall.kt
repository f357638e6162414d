/*
 * Binds the double-reward pop with the plus-prefixed count and the fixed double hint. Each button
 * dismisses the pop first and then runs its own callback. The main button leads to videoCall and
 * the close button to finishCall.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopDoubleRewardBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * A reward of num coins that a video can double: the button closes the pop and runs videoCall, the
 * close button closes it and runs finishCall.
 */
class DoubleRewardShowCall(
    private val num: Long,
    private val videoCall: () -> Unit,
    private val finishCall: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopDoubleRewardBinding.bind(view)
        binding.tvNum.text = "+$num"
        binding.tvHint.setText(R.string.str_double_hint)
        // Closes before videoCall, so the video starts with the pop already gone.
        binding.tvBtn.clickWithTrigger {
            Popup.dismiss(popup)
            videoCall()
        }
        // Closing without the video still runs finishCall, so the caller's finishing step happens
        // on both paths.
        binding.close.clickWithTrigger {
            Popup.dismiss(popup)
            finishCall()
        }
    }
}
