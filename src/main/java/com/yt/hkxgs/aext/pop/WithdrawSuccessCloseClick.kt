/*
 * Button handler for the success popup. It stops the firework animation that the binder started,
 * runs btnCall, and then dismisses the popup.
 */
package com.yt.hkxgs.aext.pop

import android.widget.ImageView
import com.yt.hkxgs.databinding.PopWithdrawSuccessBinding
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup

class WithdrawSuccessCloseClick(private val binding: PopWithdrawSuccessBinding,private val btnCall:()->Unit,private val popup: Popup):Function1<ImageView,Unit>{
    override fun invoke(it: ImageView) {
        binding.fireWork.stopAnim()
        btnCall()
        Popup.dismiss(popup)
    }

}
