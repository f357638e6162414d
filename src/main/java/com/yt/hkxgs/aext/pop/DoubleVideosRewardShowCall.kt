/*
 * Binds the chained doubling pop, which shares its count and sum with DJPop through static fields.
 * Each show resets those fields, then colours the remaining count in the hint. The main button
 * does not dismiss; it hands the binding and the pop to DJPop.lookVideo, which updates and closes
 * it. The close button dismisses the pop and runs finishCall.
 */
package com.yt.hkxgs.aext.pop

import android.app.Activity
import android.graphics.Color
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.HSpannable
import com.yt.hkxgs.databinding.PopDoubleRewardBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * Doubling by one video after another: the pop starts with DJPop.doubleNum doublings left and no
 * reward summed. The button runs videoCall and starts a video (DJPop.lookVideo), each completed
 * one counting a doubling down until the pop closes at 0; the close button closes it and runs
 * finishCall.
 */
class DoubleVideosRewardShowCall(
    private val mActivity: Activity,
    private val videoCall: () -> Unit,
    private val finishCall: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopDoubleRewardBinding.bind(view)
        // Resets the shared counters on every show, so a previous run's remaining doublings and
        // sum do not carry into this one.
        DJPop.tempDoubleNums = DJPop.doubleNum
        DJPop.tempRedbagValue = 0
        binding.tvNum.text = "+${DJPop.tempRedbagValue}"
        val hint = "可连续翻倍${DJPop.tempDoubleNums}次"
        // Colours from the first occurrence of the count to the end of the hint. With doubleNum 3
        // the hint is "可连续翻倍3次", indexOf("3") is 5, and "3次" turns red.
        binding.tvHint.text = HSpannable.with(hint)
            .color(Color.parseColor("#FE2B54"), hint.indexOf(DJPop.tempDoubleNums.toString()), hint.length)
            .toSpannable()
        // The pop stays open here. videoCall runs first, then lookVideo takes the binding and the
        // pop so it can refresh the texts and close the pop when the count reaches 0.
        binding.tvBtn.clickWithTrigger {
            videoCall()
            DJPop.lookVideo(mActivity, binding, popup, finishCall)
        }
        binding.close.clickWithTrigger {
            Popup.dismiss(popup)
            finishCall()
        }
    }
}
