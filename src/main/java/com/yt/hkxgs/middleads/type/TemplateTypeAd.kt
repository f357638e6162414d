/*
 * Hooks the SDK's dislike menu to the stored close handler, then puts the SDK-built ad view into
 * the emptied container.
 */
package com.yt.hkxgs.middleads.type

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.ad.ImageAd
import com.coohua.adsdkgroup.callback.DislikeListener

/** Render type 3: the SDK draws the ad, close mark included; a dislike picked there closes it. */
class TemplateTypeAd : IAdDelegate {
    private var dislike: () -> Unit = {}

    override fun setDislikeCallback(call: () -> Unit) = apply { dislike = call }

    override fun renderAd(ad: ImageAd, activity: Activity, container: ViewGroup) {
        // The listener is set before the view is added so that a pick is heard. Cancelling the
        // menu does nothing, and the ad stays.
        ad.dislikeListener = object : DislikeListener {
            override fun onSelected(position: Int, value: String) = dislike()
            override fun onCancel() {}
        }
        container.removeAllViews()
        container.addView(ad.getAdView(activity))
    }
}
