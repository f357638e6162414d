/*
 * Shows the invite page in a WebView built in code, with no layout file.
 */
package com.yt.hkxgs.normalbus.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.conf.ServerSetting

/** The invite page: the page at [Host.apiInvite] (on the configured server) in a WebView. */
class InviteFragment : Fragment() {
    /**
     * The URL is Host.apiInvite passed through ServerSetting.local; a new WebView is made each
     * time onCreateView runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        WebView(requireContext()).apply { loadUrl(ServerSetting.local(Host.apiInvite())) }
}
