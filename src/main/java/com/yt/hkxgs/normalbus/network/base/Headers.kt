/*
 * The map is built anew on each call, so a changed access key, channel or version reaches the very
 * next request; os is always android.
 */
package com.yt.hkxgs.normalbus.network.base

import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.utils.AppInfo

/** The headers every backend request carries: who asks (the access key) and from which install. */
object Headers {
    @JvmStatic
    fun headers(): Map<String, String> = mapOf(
        "accessKey" to UserData.getAccessKey(),
        "channel" to AppInfoData.getChannel(),
        "appVersion" to AppInfo.versionName,
        "os" to "android",
    )
}
