/*
 * Binds the withdrawal success popup. It starts the firework animation and runs success once at
 * bind time. It shows num formatted by money10000 with an enlarged last character, and fills in
 * the user's nickname and avatar from UserData. The button gets the binding through
 * WithdrawSuccessCloseClick so that the animation can be stopped before the popup is dismissed.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.glide.GlideApp
import com.android.base.helper.HSpannable
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.PopWithdrawSuccessBinding
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class WithdrawSuccessPopBinder(private val success:()->Unit,
                               private val num:Long,
                               private val btnCall:()->Unit):Function3<Popup, View, CompositeDisposable, Unit>{
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopWithdrawSuccessBinding.bind(view)
        binding.fireWork.startAnim()
        success()
        val text = num.money10000()
        // the last character is shown at size 36
        binding.tvMoney.text = HSpannable.with(text)
                .size(36,text.length-1,text.length)
                .toSpannable()
        binding.tvName.text = UserData.nickNameT
        // If the photo fails to load, ic_error_avatar is shown in its place.
        GlideApp.with(view).load(UserData.photoUrl).error(R.mipmap.ic_error_avatar).into(binding.riAvatar)

        binding.ivBtn.clickWithTrigger(listener = WithdrawSuccessCloseClick(binding,btnCall,popup))
    }

}
