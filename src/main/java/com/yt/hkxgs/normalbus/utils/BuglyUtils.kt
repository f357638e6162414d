/*
 * Logs caught exceptions to Timber's error log under a fixed message.
 */
package com.yt.hkxgs.normalbus.utils

import timber.log.Timber

/** Caught exceptions worth reporting; here they are logged. */
object BuglyUtils {
    @JvmStatic
    fun postCatchedException(t: Throwable) {
        Timber.e(t, "caught exception")
    }
}
