/*
 * Wraps one rewarded-video request. `with` fixes the slot and the reward handler, given as a
 * lambda or a RewardVideoCall, the setters store the optional handlers, and `load` fetches the
 * video. The same listener object serves both loading and showing, so every event of the shown
 * video lands in the stored handlers.
 */
package com.yt.hkxgs.middleads.base

import android.app.Activity
import com.coohua.adsdkgroup.AdSDK
import com.coohua.adsdkgroup.ad.RewardVideoAd
import com.yt.hkxgs.middleads.interfaces.RewardVideoCall
import timber.log.Timber

/**
 * A rewarded video at an ad position. [load] fetches it through the ad SDK and shows it: the success
 * call gets the shown ad, the reward its eCPM once it played to the end; a video closed early calls
 * the skip call, a failed load the error call.
 */
class AdVideo private constructor(
    private val activity: Activity,
    private val desc: String,
    private val n: Int,
    private val pos: Int,
    private val reward: (Int) -> Unit
) {
    private var success: (RewardVideoAd?) -> Unit = {}
    private var skip: () -> Unit = {}
    /**
     * Like the other handlers, this does nothing unless set; `onTimeIllegal` is forwarded here
     * unchanged.
     */
    private var timeIllegal: () -> Unit = {}
    private var error: (String?) -> Unit = {}

    fun successCall(call: (RewardVideoAd?) -> Unit) = apply { success = call }

    fun setSkipCall(call: () -> Unit) = apply { skip = call }

    fun setTimeIllegalCall(call: () -> Unit) = apply { timeIllegal = call }

    fun errorCall(call: (String?) -> Unit) = apply { error = call }

    fun load(from: String) {
        Timber.d("激励视频=$desc($n) pos=$pos $from")
        AdSDK.instance().loadRewardVideo(activity, pos, object : RewardVideoAd.Listener {
            override fun onLoad(ad: RewardVideoAd) {
                // The success handler runs before `show`, so it gets the ad while the video has
                // not yet appeared.
                success(ad)
                ad.show(activity, this)
            }

            override fun onError(message: String?) = error(message)
            override fun onReward(ad: RewardVideoAd) = reward(ad.eCPM)
            override fun onSkip() = skip()
            override fun onTimeIllegal() = timeIllegal()
        })
    }

    companion object {
        fun with(activity: Activity, desc: String, n: Int, pos: Int, reward: (Int) -> Unit) =
            AdVideo(activity, desc, n, pos, reward)

        fun with(activity: Activity, desc: String, n: Int, pos: Int, call: RewardVideoCall) =
            AdVideo(activity, desc, n, pos, call::videoComplete)
    }
}
