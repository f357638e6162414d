/*
 * Wraps one image-ad request. `with` collects the slot and the container, `successCall` and
 * `errorCall` store handlers, and `load` asks the ad SDK for an ad of the given size. When the SDK
 * answers, `onLoad` may first swap the container's content for the ad view and then hands the ad
 * on, while `onError` forwards the message.
 */
package com.yt.hkxgs.middleads.base

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.AdSDK
import com.coohua.adsdkgroup.ad.ImageAd
import timber.log.Timber

/**
 * An image ad of [width] x [height] at an ad position, for [container]. The success call gets the
 * loaded ad (its renderType tells how to draw it), the error call why none came.
 */
class AdImage private constructor(
    private val activity: Activity,
    private val desc: String,
    private val n: Int,
    private val container: ViewGroup,
    private val pos: Int,
    private val width: Int,
    private val height: Int
) {
    /**
     * Both handlers do nothing by default and are read only when the SDK answers, so set them
     * before `load`.
     */
    private var success: (ImageAd) -> Unit = {}
    private var error: (String?) -> Unit = {}

    fun successCall(call: (ImageAd) -> Unit) = apply { success = call }

    fun errorCall(call: (String?) -> Unit) = apply { error = call }

    /** With [render] the ad's own view goes into the container first; otherwise the success call draws it. */
    fun load(render: Boolean) {
        Timber.d("图片广告=$desc($n) pos=$pos")
        AdSDK.instance().loadImageAd(activity, pos, width, height, object : ImageAd.Listener {
            override fun onLoad(ad: ImageAd) {
                if (render) {
                    // Clearing first leaves only this ad in the container when an ad is loaded
                    // into it again.
                    container.removeAllViews()
                    container.addView(ad.getAdView(activity))
                }
                success(ad)
            }

            override fun onError(message: String?) = error(message)
        })
    }

    companion object {
        fun with(activity: Activity, desc: String, n: Int, container: ViewGroup, pos: Int, width: Int, height: Int) =
            AdImage(activity, desc, n, container, pos, width, height)
    }
}
