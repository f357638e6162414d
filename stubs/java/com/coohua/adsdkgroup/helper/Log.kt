// Stand-in for the ad SDK group's log switch (com.coohua.adsdkgroup.helper.Log), which can't be had here.
package com.coohua.adsdkgroup.helper

object Log {
    /** When on, the ad stand-ins log what they load. */
    @JvmField
    var enableDebug = false

    fun d(message: String) {
        if (enableDebug) android.util.Log.d("AdSDK", message)
    }
}
