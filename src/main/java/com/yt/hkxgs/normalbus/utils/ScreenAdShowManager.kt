/*
 * Each init call builds a fresh dimmed layer with a centred 300dp container and asks AdImage for
 * an ad at Pos.SCREEN_ADS to fill that container. The layer joins the activity's content view only
 * when the ad loads. The singleton keeps no state between calls, so every call is independent of
 * the ones before it.
 */
package com.yt.hkxgs.normalbus.utils

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.android.base.helper.Ui
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.middleads.base.AdImage
import timber.log.Timber

/**
 * The interstitial ad some pops lead to when they close (tag names the pop): an image ad at
 * Pos.SCREEN_ADS, loaded through the ad layer and shown over the activity's content on a dimmed
 * layer, which the ad's dislike or a tap on the layer removes. Nothing shows for a finishing
 * activity or when the ad fails to load.
 */
class ScreenAdShowManager private constructor() {

    fun init(activity: Activity, tag: String) {
        // A finishing activity gets nothing, and no ad is requested.
        if (activity.isFinishing) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val layer = FrameLayout(activity)
        // An alpha of 153 out of 255 dims the content to about 60% black.
        layer.setBackgroundColor(Color.argb(153, 0, 0, 0))
        val container = FrameLayout(activity)
        layer.addView(container, FrameLayout.LayoutParams(Ui.dip2px(300), Ui.dip2px(300), Gravity.CENTER))
        layer.setOnClickListener { content.removeView(layer) }
        Timber.d("插屏广告==$tag")
        AdImage.with(activity, tag, 0, container, Pos.SCREEN_ADS, 300, 300).successCall {
            // The load is asynchronous, so finishing is checked again before the layer is
            // attached.
            if (!activity.isFinishing) {
                content.addView(layer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The dislike callback is set before rendering. With no delegate for the
                // renderType, nothing is rendered and the layer stays until it is tapped.
                AdManager.getDelegate(it.renderType)?.setDislikeCallback {
                    content.removeView(layer)
                }?.renderAd(it, activity, container)
            }
        }.errorCall { }.load(false)
    }

    companion object {
        private val instance = ScreenAdShowManager()

        @JvmStatic
        fun getInstance(): ScreenAdShowManager = instance
    }
}
