// Stand-in for the ad SDK group's callbacks (com.coohua.adsdkgroup.callback), which can't be had here.
package com.coohua.adsdkgroup.callback

/** How the TT ad SDK start went. */
interface TTInitCallback {
    fun onTTInitCallback(success: Boolean)
    fun onFailed(message: String?)
}

/** The user closed an ad: a reason picked, or the dislike dialog cancelled. */
interface DislikeListener {
    fun onSelected(position: Int, value: String)
    fun onCancel()
}

/** Events of a template (SDK-drawn) ad. */
interface TemplateEventListener {
    fun onAdLoad()
    fun onAdShow()
    fun onAdFail(message: String?)
    fun onAdClick()
    fun onADClosed()
    fun onRenderFail()
}
