/*
 * Start-up strategy with no hint, no review-state request and no permission dialog: it reads
 * system info once and goes straight to onInit.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import timber.log.Timber

/** The YYB store while it reviews the build: no hint, no permissions, no lock check. */
class PushCheckYYBInit : AInit() {
    override fun startInit() {
        Timber.d("${TAG}startInit")
        afterPermissionHint()
    }

    override fun afterPermissionHint() {
        updatePrivacyShow()
        initSystemInfo(false)
        afterPermissionGranted(false)
    }

    override fun afterPermissionGranted(isGranted: Boolean) = onInit()

    override fun needLock() = false
}
