/*
 * Forwards openKefu to a KfWeb held as an AKefu, and skips the call when the activity is null,
 * finishing or destroyed.
 */
package com.yt.hkxgs.business.manager.kefu

import android.app.Activity
import com.yt.hkxgs.normalbus.helper.kefu.AKefu
import com.yt.hkxgs.normalbus.helper.kefu.KfWeb

class KfContext {
    private val aKefu: AKefu? = KfWeb()

    fun openKefu(activity: Activity?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            return
        }
        aKefu?.openKefu(activity)
    }

}
