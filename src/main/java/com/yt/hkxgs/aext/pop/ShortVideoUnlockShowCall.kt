/*
 * Binds the video unlock pop with the chapter count and the reward. The button hands the open pop
 * to call without dismissing it, so closing is up to the caller.
 */
package com.yt.hkxgs.aext.pop

import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopShortVideoUnlockBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * A video unlocks the next unlockNum chapters and rewards num coins: the button gives call the pop
 * (the caller closes it). The frame's close button is DJPop's.
 */
class ShortVideoUnlockShowCall(
    private val mActivity: Activity,
    private val unlockNum: Int,
    private val num: Long,
    private val call: (Popup) -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopShortVideoUnlockBinding.bind(view)
        // unlockNum goes into str_unlock_content as it is; for example, 5 fills in 5.
        binding.tvContent.text = mActivity.getString(R.string.str_unlock_content, unlockNum)
        // Unlike the other reward pops, num goes in raw, not through money10000.
        binding.tvReward.text = mActivity.getString(R.string.str_unlock_reward, num)
        binding.tvBtn.clickWithTrigger { call(popup) }
    }
}
