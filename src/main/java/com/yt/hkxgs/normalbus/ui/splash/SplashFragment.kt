/*
 * Runs the start screen as the view side of ConfigContext. The fragment wires the hint's agree and
 * disagree buttons, then hands itself to configContext.startup. The strategy calls back through
 * the ISplashView methods to show the hint, ask for permissions, turn on the data switch, show the
 * ad and navigate. Each answer from the user or the system goes back into configContext
 * (afterPermissionHint, afterPermissionGranted, jump), so control passes between the two until a
 * navigation leaves the screen. configContext.destory runs when the fragment is destroyed.
 */
package com.yt.hkxgs.normalbus.ui.splash

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.hide
import com.android.base.helper.show
import com.yt.hkxgs.R
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.databinding.FragmentSplashBinding
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.middleads.base.AdImage
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.network.model.VmMj
import com.yt.hkxgs.normalbus.ui.initialize.ConfigContext
import com.yt.hkxgs.normalbus.ui.initialize.ISplashView
import com.yt.hkxgs.normalbus.ui.main.MainViewModel

/**
 * The start screen: the channel's start-up strategy ([ConfigContext]) drives it through the
 * first-open hint, the permissions and the splash ad, to login or main.
 */
class SplashFragment : BasePageFragment<FragmentSplashBinding>(), ISplashView {
    private val configContext = ConfigContext()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Registered while the fragment is constructed, as the activity result API requires. The
     * answer counts as granted only when the map is non-empty and every entry is true; an empty
     * map, as from a cancelled request, counts as refused.
     */
    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        configContext.afterPermissionGranted(it.isNotEmpty() && it.values.all { granted -> granted })
    }

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentSplashBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        mBinding.tvAgree.clickWithTrigger {
            // Agreeing hides the hint before the strategy moves on to its next step.
            mBinding.llHint.hide()
            configContext.afterPermissionHint()
        }
        // Refusing the hint closes the activity, and the start-up goes no further.
        mBinding.tvDisagree.clickWithTrigger { mActivity.finish() }
        // Started last, after both buttons are wired, because the strategy may show the hint
        // straight away.
        configContext.startup(this)
    }

    override fun showPermissionHit() = mBinding.llHint.show()

    /** Asks for what [mj] names: phone, location, storage (all of them without [mj]). */
    override fun applyForPermission(mj: VmMj?) {
        val ask = mj?.applyPermission
        // A permission is left out only when its flag is explicitly false; a missing mj or a null
        // flag asks for it. Example: phone false, with location and storage null, asks for the
        // location and storage permissions only.
        val wanted = listOfNotNull(
            Manifest.permission.READ_PHONE_STATE.takeIf { ask?.phone != false },
            Manifest.permission.ACCESS_COARSE_LOCATION.takeIf { ask?.location != false },
            Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { ask?.storage != false }
        )
        // With nothing to ask, the system dialog is skipped and the strategy hears false at once.
        if (wanted.isEmpty()) configContext.afterPermissionGranted(false) else permissions.launch(wanted.toTypedArray())
    }

    override fun loadJzData() {
        // The switch lives in the activity-scoped MainViewModel, so other fragments of the same
        // activity see it turn on.
        mainViewModel.getJzTokenSwtich().value = true
    }

    /** The splash ad for [SPLASH_TIME] ms, then on; without an ad at once. */
    override fun showSplash(isFirst: Boolean) {
        mBinding.flAd.show()
        // The 360 by 640 request at Pos.SPLASH fills flAd. On success the delegate for the ad's
        // renderType draws it (with no delegate, nothing is drawn) and the jump waits SPLASH_TIME;
        // on error the jump comes at once.
        AdImage.with(mActivity, "开屏", 0, mBinding.flAd, Pos.SPLASH, 360, 640).successCall {
            AdManager.getDelegate(it.renderType)?.renderAd(it, mActivity, mBinding.flAd)
            mBinding.flAd.postDelayed({ configContext.jump(isFirst) }, SPLASH_TIME)
        }.errorCall { configContext.jump(isFirst) }.load(false)
    }

    override fun goLogin(fromHome: Boolean) {
        // fromHome travels as a navigation argument of the login screen; with a null controller
        // the screen stays where it is.
        findNavControllerSafely(fragmentId())?.navigate(SplashFragmentDirections.actionSplashFragmentToLoginFragment().setFromHome(fromHome))
    }

    override fun goMainGame() {
        findNavControllerSafely(fragmentId())?.navigate(R.id.action_splashFragment_to_mainFragment)
    }

    override fun onDestroy() {
        // The strategy is released before the base teardown runs.
        configContext.destory()
        super.onDestroy()
    }

    override fun fragmentId() = R.id.splashFragment

    companion object {
        const val SPLASH_TIME = 3000L
    }
}
