/*
 * Supplies a user agent string without throwing: WebView's default, else the http.agent property,
 * else an empty string.
 */
package com.yt.hkxgs.normalbus.utils

import android.webkit.WebSettings
import com.android.base.application.BaseApp

object HWebView {
    /** The WebView's user agent; the system's HTTP agent where the device has no WebView. */
    @JvmStatic
    fun ua(): String = try {
        WebSettings.getDefaultUserAgent(BaseApp.instance())
    } catch (e: Exception) {
        System.getProperty("http.agent") ?: ""
    }
}
