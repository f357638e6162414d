/*
 * Start-up strategy that shows the first-open hint once and records the review state. It then
 * applies permissions without setting delayApplyPermission.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import com.yt.hkxgs.normalbus.storage.LocalSPData
import timber.log.Timber

/** Ordinary channels: the first-open hint, the review state, then the permissions asked at once. */
class NormalInit : AInit() {
    override fun startInit() {
        Timber.d("${TAG}startInit")
        if (LocalSPData.isFirstOpen) iSplashView?.showPermissionHit() else afterPermissionHint()
    }

    override fun afterPermissionHint() {
        updatePrivacyShow()
        initSystemInfo(false)
        initOAID()
        loadCheckState { mj ->
            mj?.let {
                permNew = it
                LocalSPData.checkState = it.isAndroidPass
            }
            // Runs whether or not an answer came; a null answer keeps the stored checkState.
            applyPermission()
        }
    }

    override fun afterPermissionGranted(isGranted: Boolean) {
        // onInit follows even when permission is refused.
        if (isGranted) initSystemInfo(true)
        onInit()
    }
}
