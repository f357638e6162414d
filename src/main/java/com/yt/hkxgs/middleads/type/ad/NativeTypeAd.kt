/*
 * Puts the SDK's ad view into the emptied container and lays the app's own close text over it.
 * That text is wired to the stored close handler.
 */
package com.yt.hkxgs.middleads.type.ad

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.coohua.adsdkgroup.ad.ImageAd
import com.yt.hkxgs.R
import com.yt.hkxgs.middleads.type.IAdDelegate

/** Render type 1: the app shows the ad's material with its own close button. */
class NativeTypeAd : IAdDelegate {
    private var dislike: () -> Unit = {}

    override fun setDislikeCallback(call: () -> Unit) = apply { dislike = call }

    override fun renderAd(ad: ImageAd, activity: Activity, container: ViewGroup) {
        val close = TextView(activity).apply {
            setText(R.string.ad_close)
            setOnClickListener { dislike() }
        }
        container.removeAllViews()
        container.addView(ad.getAdView(activity))
        // The close text is added after the ad view so it draws on top; the END gravity applies
        // when the container is a FrameLayout.
        container.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END))
    }
}
