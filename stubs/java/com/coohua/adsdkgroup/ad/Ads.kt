// Stand-in for the ad objects of the ad SDK group (com.coohua.adsdkgroup), which can't be had here: a
// rewarded video that plays on the main looper and an image ad drawn as a plain placeholder view.
package com.coohua.adsdkgroup.ad

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.coohua.adsdkgroup.callback.DislikeListener
import com.coohua.adsdkgroup.callback.TemplateEventListener
import com.coohua.adsdkgroup.helper.Log

class RewardVideoAd(val posId: Int, val eCPM: Int) {

    interface Listener {
        fun onLoad(ad: RewardVideoAd)
        fun onError(message: String?)
        fun onReward(ad: RewardVideoAd)
        fun onSkip()
        fun onTimeIllegal()
    }

    /**
     * Plays for [DURATION_MS]. Then the reward goes out, unless the activity was closed meanwhile
     * (a skip) or the clock went back while it played (time illegal).
     */
    fun show(activity: Activity, listener: Listener) {
        val start = System.currentTimeMillis()
        Log.d("reward video $posId shows, eCPM $eCPM")
        Handler(Looper.getMainLooper()).postDelayed({
            when {
                activity.isFinishing || activity.isDestroyed -> listener.onSkip()
                System.currentTimeMillis() < start -> listener.onTimeIllegal()
                else -> listener.onReward(this)
            }
        }, DURATION_MS)
    }

    companion object {
        const val DURATION_MS = 15_000L
    }
}

/** An image ad: render type 3 is drawn by the SDK (template), 1 by the app from its material (native). */
class ImageAd(val posId: Int, val renderType: Int, val eCPM: Int) {
    var dislikeListener: DislikeListener? = null
    var templateEventListener: TemplateEventListener? = null

    interface Listener {
        fun onLoad(ad: ImageAd)
        fun onError(message: String?)
    }

    /** A grey block naming the ad; a template ad adds its close mark, which reports a dislike. */
    fun getAdView(context: Context): View {
        val material = TextView(context).apply {
            text = "AD $posId"
            gravity = Gravity.CENTER
            setBackgroundColor(Color.LTGRAY)
        }
        if (renderType != 3) return material
        val close = TextView(context).apply {
            text = "×"
            setOnClickListener { dislikeListener?.onSelected(0, "close") }
        }
        return FrameLayout(context).apply {
            addView(material)
            addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END))
        }
    }
}
