/*
 * Start-up strategy that skips the hint and lets the review answer decide whether permissions are
 * asked now or delayed.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import com.yt.hkxgs.normalbus.storage.LocalSPData
import timber.log.Timber

/**
 * The paid-placement (fbzy) channels: no first-open hint; the permissions are asked only once the
 * build has passed review, otherwise start-up goes on without them.
 */
class TtfbzyInit : AInit() {
    override fun startInit() {
        Timber.d("${TAG}startInit")
        afterPermissionHint()
    }

    override fun afterPermissionHint() {
        updatePrivacyShow()
        initSystemInfo(false)
        initOAID()
        loadCheckState { mj ->
            permNew = mj
            // Unlike the other strategies, a null answer overwrites the stored state: permNew
            // becomes null and checkState false.
            LocalSPData.checkState = mj?.isAndroidPass ?: false
            // Example: isAndroidPass true gives false, so permissions are asked now; false or a
            // null answer gives true.
            delayApplyPermission = mj?.isAndroidPass != true
            applyPermission()
        }
    }

    override fun afterPermissionGranted(isGranted: Boolean) {
        if (isGranted) initSystemInfo(true)
        onInit()
    }
}
