/*
 * Records, at init, whether SDKs may start, and sends RxJava's global errors to BuglyUtils.
 */
package com.yt.hkxgs.normalbus.utils

import io.reactivex.plugins.RxJavaPlugins

/** The app's own start-up work, run by the launch flow. */
object AppInit {
    /** Whether third-party SDKs may start: false while a store reviews the build. */
    @JvmStatic
    var sdkAllowed = false
        /**
         * Only init changes the flag; until init runs it stays false.
         */
        private set

    @JvmStatic
    fun init(allowSdk: Boolean) {
        sdkAllowed = allowSdk
        // Failures of calls that no one observes any more are reported rather than thrown.
        RxJavaPlugins.setErrorHandler { BuglyUtils.postCatchedException(it) }
    }
}
