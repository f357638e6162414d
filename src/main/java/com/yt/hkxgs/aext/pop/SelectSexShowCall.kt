/*
 * Binds the reading choice pop. Each label joins its title string, a line break and the intro
 * text. Both choices go through choose, which dismisses the pop and then passes 1 or 2 to call.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopSelectSexBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * The two reading choices, each with its intro (nanStr, nvStr); a choice closes the pop and gives
 * call the sex type: 1 for 男生, 2 for 女生.
 */
class SelectSexShowCall(
    private val nanStr: String,
    private val nvStr: String,
    private val call: (Int) -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopSelectSexBinding.bind(view)
        // The title and the intro share one view, split by the newline into two lines.
        binding.tvNan.text = view.context.getString(R.string.str_nan) + "\n" + nanStr
        binding.tvNv.text = view.context.getString(R.string.str_nv) + "\n" + nvStr
        binding.tvNan.clickWithTrigger { choose(popup, 1) }
        binding.tvNv.clickWithTrigger { choose(popup, 2) }
    }

    /**
     * Closes before call, so the pop has already gone when call acts on the choice.
     */
    private fun choose(popup: Popup, sex: Int) {
        Popup.dismiss(popup)
        call(sex)
    }
}
