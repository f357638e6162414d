package com.yt.hkxgs.normalbus.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.viewbinding.ViewBinding
import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.conf.ServerSetting
import com.yt.hkxgs.normalbus.base.BasePageFragment

/** The invite page: the page at [Host.apiInvite] (on the configured server) in a WebView. */
class InviteFragment : BasePageFragment<ViewBinding>() {

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ViewBinding {
        val web = WebView(inflater.context)
        return ViewBinding { web }
    }

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        (view as WebView).loadUrl(ServerSetting.local(Host.apiInvite()))
    }
}
