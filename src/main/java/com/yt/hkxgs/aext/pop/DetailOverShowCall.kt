/*
 * Binds the end-of-story pop. The story name is inserted into str_detail_over. Both buttons go
 * through answer, which closes the pop and reports which way the user chose.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopDetailOverBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

/**
 * The story name has been read to its end: "看看其他故事" closes the pop and gives callback true,
 * "留在这里" closes it and gives false.
 */
class DetailOverShowCall(
    private val name: String,
    private val callback: (Boolean) -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopDetailOverBinding.bind(view)
        binding.tvContent.text = view.context.getString(R.string.str_detail_over, name)
        binding.tvSure.clickWithTrigger { answer(popup, true) }
        binding.tvCancel.clickWithTrigger { answer(popup, false) }
    }

    /**
     * Dismisses before calling back, so callback always runs with the pop already closed. The two
     * buttons differ only in the flag they pass.
     */
    private fun answer(popup: Popup, other: Boolean) {
        Popup.dismiss(popup)
        callback(other)
    }
}
