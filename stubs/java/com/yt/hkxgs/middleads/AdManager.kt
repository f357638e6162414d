// Temporary stand-in for the app's own middleads/AdManager.kt while that file is still on the pom's
// exclusion list (the ads issue takes it off): start-up calls initAdSdk(). Delete this file then.
package com.yt.hkxgs.middleads

object AdManager {
    /** True once initAdSdk has run. */
    var initCompleted: Boolean = false

    fun initAdSdk() {
        initCompleted = true
    }
}
