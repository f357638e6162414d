// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

/** Start-up timestamps (epoch ms) recorded by the app. */
object HAppInitTime {
    /** When the launch activity started its initialisation; 0 until recorded. */
    @JvmStatic
    var actStart: Long = 0L
}
