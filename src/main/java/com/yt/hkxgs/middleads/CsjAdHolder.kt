/*
 * Passes the site id and the application straight to the ad SDK's init; the callback hears how the
 * start ended.
 */
package com.yt.hkxgs.middleads

import android.app.Application
import com.bytedance.sdk.openadsdk.TTAdSdk

/** Starts the TT ad SDK that the drama SDK runs on, with the drama site's id. */
object CsjAdHolder {
    fun init(siteId: String, application: Application, callback: TTAdSdk.InitCallback) {
        TTAdSdk.init(application, siteId, callback)
    }
}
