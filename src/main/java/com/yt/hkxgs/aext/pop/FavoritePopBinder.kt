/*
 * Binds a favorite prompt popup by showing the hint text and attaching three image-button handlers
 * that share the same popup.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.databinding.PopFavoriteBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class FavoritePopBinder(private val hint:String,
                        private val call:(Boolean)->Unit) : Function3<Popup, View, CompositeDisposable, Unit>{
    override fun invoke(popup: Popup, view: View, compositeDisposable: CompositeDisposable) {
        val binding = PopFavoriteBinding.bind(view)
        binding.tvHint.text = hint
        // The no and add buttons pass false and true to the same call, so one callback receives
        // both answers. The close button dismisses the popup without invoking it.
        binding.ivNo.clickWithTrigger(listener = FavoriteNoClick(call,popup))
        binding.ivAdd.clickWithTrigger(listener = FavoriteAddClick(call,popup))
        binding.ivClose.clickWithTrigger(listener = FavoriteCloseClick(popup))
    }

}
