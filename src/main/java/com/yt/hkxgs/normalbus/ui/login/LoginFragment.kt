/*
 * Sign-in screen, reached at start-up or from the main screen. The WeChat button asks WeChatSignIn
 * for a code only while the agreement box is ticked. It then exchanges the code through
 * LoaderUser.login and stores the answer in UserData. The visitor button only marks the user
 * anonymous. Both paths end in goOn, whose target depends on fromHome.
 */
package com.yt.hkxgs.normalbus.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Toast
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.FragmentLoginBinding
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.network.base.ResponseObserver
import com.yt.hkxgs.normalbus.network.loader.LoaderUser
import com.yt.hkxgs.normalbus.network.model.VmUser
import com.yt.hkxgs.conf.strategy.FunctionSingle
import com.yt.hkxgs.normalbus.storage.UserData
import signin.WeChatSignIn

/**
 * Sign-in: WeChat (once the agreement is ticked) and the backend's login keep the user in
 * [UserData]; a visitor goes in anonymous. Then main, or back where it came from when `fromHome`.
 */
class LoginFragment : BasePageFragment<FragmentLoginBinding>() {
    /**
     * Lazy because the arguments exist only once the fragment is attached; first read in
     * onViewMCreated.
     */
    private val fromHome by lazy { LoginFragmentArgs.fromBundle(requireArguments()).fromHome }

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        // The back callback is on only when this screen was opened from the main screen.
        mBackPressedCallback.isEnabled = fromHome
        // The box starts ticked or not as the channel's strategy says.
        mBinding.cbTick.isChecked = FunctionSingle.getInstance().function.loginAgreeCheck()
        mBinding.tvWechat.clickWithTrigger {
            if (mBinding.cbTick.isChecked) WeChatSignIn.authorize(::login) else Toast.show(getString(R.string.str_login_need_tick))
        }
        mBinding.tvVisitor.clickWithTrigger {
            // Any stored id and key stay; only the visitor flag is set.
            UserData.setAnonymous(true)
            goOn()
        }
    }

    private fun login(code: String) {
        LoaderUser.login(code).subscribe(object : ResponseObserver<VmUser>(null) {
            override fun onSuccess(result: VmUser?) {
                // An empty answer shows a toast and leaves the user on this screen.
                result ?: return Toast.show(getString(R.string.str_login_failed))
                // Passes no avatar, so photoUrl becomes "". Passes no anonymous flag, so the user
                // is no longer a visitor.
                UserData.saveUser(result.userId, result.accessKey, result.nickName)
                // Runs after saveUser, so the stored id is already the new one.
                AdManager.updateUserId()
                goOn()
            }
        })
    }

    private fun goOn() {
        findNavControllerSafely(fragmentId())?.run {
            // From home, this pops back to the main screen that opened it; otherwise it moves
            // forward to the main screen.
            if (fromHome) navigateUp() else navigate(LoginFragmentDirections.actionLoginFragmentToMainFragment())
        }
    }

    override fun handleBack() {
        findNavControllerSafely(fragmentId())?.navigateUp()
    }

    override fun fragmentId() = R.id.loginFragment
}
