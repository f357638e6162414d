/*
 * KfWeb implements this by showing the configured page over the activity.
 */
package com.yt.hkxgs.normalbus.helper.kefu

import android.app.Activity

/** A way to reach customer service from a live activity. */
interface AKefu {
    fun openKefu(activity: Activity)
}
