/*
 * Fills a withdrawal-error popup's message and button text from an integer type, then wires the
 * button to ErrorPopButtonClick along with the popup and the btn callback. The popup framework
 * calls invoke with the popup, its inflated view and a CompositeDisposable, which this binder does
 * not use.
 */
package com.yt.hkxgs.aext.pop

import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopWithdrawErrorBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class ErrorPopBinder(private val type: Int,
                     private val activity: Activity,
                     private val value: String,
                     private val btn: () -> Unit) : Function3<Popup, View, CompositeDisposable, Unit>{
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopWithdrawErrorBinding.bind(view)
        // Types 1, 3 and 4 use fixed strings, and type 2 inserts value into its format string. Any
        // other type, including 0 or a negative number, gets str_error_cash.
        binding.tvContent.text = when (type) {
            1 -> {
                activity.getString(R.string.str_error_1)
            }
            2 -> {
                String.format(activity.getString(R.string.str_error_2),value)
            }
            3 -> {
                activity.getString(R.string.str_error_3)
            }
            4 -> {
                activity.getString(R.string.str_error_4)
            }
            else -> {
                activity.getString(R.string.str_error_cash)
            }
        }
        // Type 3 has no branch of its own here, so its button gets the same else text as unknown
        // types.
        binding.tvBtn.text = when (type) {
            1 -> {
                activity.getString(R.string.str_wxaqdl)
            }
            2 -> {
                activity.getString(R.string.str_qzq)
            }
            4 -> {
                activity.getString(R.string.str_hsy)
            }
            else -> {
                activity.getString(R.string.str_jxzq)
            }
        }
        binding.tvBtn.clickWithTrigger(listener = ErrorPopButtonClick(popup,btn))

    }

}
