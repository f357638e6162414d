/*
 * Binds the box reward pop. It shows num both as a raw count and as yuan. Only the close button
 * dismisses the pop. The main button hands the still-open pop to call, so the caller decides when
 * and whether to close it.
 */
package com.yt.hkxgs.aext.pop

import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopBoxRewardBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * The box's reward of num coins: the button gives call the pop (the caller closes it); the close
 * button only closes it.
 */
class BoxRewardShowCall(
    private val num: Long,
    private val call: (Popup) -> Unit,
    private val mActivity: Activity
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopBoxRewardBinding.bind(view)
        // Shows the raw count with a plus sign, so a num of 300 reads "+300".
        binding.tvNum.text = "+$num"
        // The yuan figure is money10000 of num, inserted into the str_about_yuan template.
        binding.tvMoney.text = mActivity.getString(R.string.str_about_yuan, num.money10000())
        // Nothing is dismissed here. If call never closes the pop, it stays open.
        binding.tvBtn.clickWithTrigger { call(popup) }
        binding.close.clickWithTrigger { Popup.dismiss(popup) }
    }
}
