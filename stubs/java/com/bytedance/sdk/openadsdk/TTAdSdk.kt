// Stand-in for the TT ad SDK (com.bytedance.sdk.openadsdk.TTAdSdk), which can't be had here: a start
// takes a numeric app id and remembers it.
package com.bytedance.sdk.openadsdk

import android.content.Context

object TTAdSdk {

    interface InitCallback {
        fun success()
        fun fail(code: Int, msg: String?)
    }

    /** The app id of the last good start, null before one. */
    var appId: String? = null
        private set

    @JvmStatic
    fun init(context: Context?, appId: String?, callback: InitCallback) {
        if (context == null || appId.isNullOrEmpty() || !appId.all { it.isDigit() }) {
            callback.fail(4000, "bad start: app id '$appId'")
        } else {
            this.appId = appId
            callback.success()
        }
    }
}
