// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import android.content.pm.ApplicationInfo
import com.android.base.application.BaseApp

/** Facts about installed packages. */
object HApk {
    /**
     * Package names of the apps the user installed (system apps left out). What is visible
     * depends on the app's package-visibility permissions on Android 11+. Slow: call off the main
     * thread.
     */
    @JvmStatic
    fun getInstalledPackage(): List<String> =
        BaseApp.instance().packageManager.getInstalledPackages(0)
            .filter { info -> info.applicationInfo?.let { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 } ?: false }
            .map { it.packageName }
}
