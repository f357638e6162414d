/*
 * Start-up strategy that shows the first-open hint once, then loads the review state. It stores
 * that state and hands it to MPermission before applying permissions with delayApplyPermission
 * set.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import com.yt.hkxgs.normalbus.helper.MPermission
import com.yt.hkxgs.normalbus.storage.LocalSPData
import timber.log.Timber

/**
 * The Huawei and Xiaomi stores: nothing is asked at launch; the permissions of the review state
 * are left for later ([MPermission.mmConfig]).
 */
class HXInit : AInit() {
    override fun startInit() {
        Timber.d("${TAG}startInit")
        if (LocalSPData.isFirstOpen) iSplashView?.showPermissionHit() else afterPermissionHint()
    }

    override fun afterPermissionHint() {
        updatePrivacyShow()
        initSystemInfo(false)
        initOAID()
        // A null answer leaves permNew, checkState and mmConfig unchanged, yet start-up still goes
        // on.
        loadCheckState { mj ->
            mj?.let {
                permNew = it
                LocalSPData.checkState = it.isAndroidPass
                MPermission.mmConfig = it
            }
            delayApplyPermission = true
            applyPermission()
        }
    }

    override fun afterPermissionGranted(isGranted: Boolean) {
        // System info is read again with true only when permission was granted; onInit runs either
        // way.
        if (isGranted) initSystemInfo(true)
        onInit()
    }
}
