/*
 * Binds the new user guide pop. It starts the button's breathing animation and stores the animator
 * in the shared Ref. A tap dismisses the pop and then runs call. The activity parameter is
 * accepted but never used.
 */
package com.yt.hkxgs.aext.pop

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.databinding.PopNewuserGuideBinding
import com.yt.hkxgs.normalbus.utils.AnimateUtil
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref

/**
 * The new user's red bag guide: its button breathes (the animator goes to breatheAnim, which the pop's
 * dismissal cancels); a tap closes the pop and runs call. The activity is not needed here.
 */
class NewuserGuideShowCall(
    private val breatheAnim: Ref.ObjectRef<Animator>,
    @Suppress("UNUSED_PARAMETER") mActivity: Activity,
    private val call: () -> Unit
) : Function3<Popup, View, CompositeDisposable, Unit> {
    override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable) {
        val binding = PopNewuserGuideBinding.bind(view)
        // Overwrites the Ref, so its holder always sees the animator that is now running.
        breatheAnim.element = AnimateUtil.huxiBtn(binding.ivBtn)
        // Dismisses before call, so call runs with the guide already closed. This path does not
        // cancel the animator.
        binding.ivBtn.clickWithTrigger {
            Popup.dismiss(popup)
            call()
        }
    }
}
