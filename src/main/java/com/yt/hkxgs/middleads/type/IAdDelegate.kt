/*
 * Gives every render type the same two-step use: store the close handler, then render the loaded
 * ad into a container.
 */
package com.yt.hkxgs.middleads.type

import android.app.Activity
import android.view.ViewGroup
import com.coohua.adsdkgroup.ad.ImageAd

/** Renders a loaded image ad of one render type into a container. */
interface IAdDelegate {
    /** [call] runs when the user closes the rendered ad. */
    fun setDislikeCallback(call: () -> Unit): IAdDelegate

    fun renderAd(ad: ImageAd, activity: Activity, container: ViewGroup)
}
