/*
 * The page is a WebView built in code, which loads the configured address once, when its view is
 * created. JavaScript is enabled for that page.
 */
package com.yt.hkxgs.aext.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.yt.hkxgs.normalbus.storage.BusConfData

/** The withdraw page's customer service: the page at [BusConfData.kfUrl], its links opening in place. */
class WithdrawKfFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            // With any WebViewClient set, the WebView loads followed links itself instead of
            // handing them to another app.
            webViewClient = WebViewClient()
            loadUrl(BusConfData.kfUrl)
        }
}
