/*
 * Builds a WebView on the activity, loads BusConfData.kfUrl into it and shows it as the content of
 * a new dialog with a light, title-less theme.
 */
package com.yt.hkxgs.normalbus.helper.kefu

import android.app.Activity
import android.app.Dialog
import android.webkit.WebView
import com.yt.hkxgs.normalbus.storage.BusConfData

/** Customer service as the config's `kfUrl` page, in a WebView over the activity. */
class KfWeb : AKefu {
    override fun openKefu(activity: Activity) {
        val web = WebView(activity)
        web.loadUrl(BusConfData.kfUrl)
        Dialog(activity, android.R.style.Theme_Light_NoTitleBar).apply { setContentView(web) }.show()
    }
}
