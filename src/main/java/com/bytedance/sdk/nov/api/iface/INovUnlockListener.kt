/*
 * Registered through NovReaderConfig.setUnlockListener; the app's ad answers go back through the
 * CustomAdCallback it is handed.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory

/** Told when the reader unlocks a page; in custom ad mode the app shows the ad ([onShowCustomAd]). */
interface INovUnlockListener {
    fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage)

    /**
     * Status, story and page are all nullable, so an implementation must cope with any of them
     * missing.
     */
    fun onUnlockEnd(isSuccess: Boolean, status: UnlockErrorStatus?, storyInfo: NovStory?, pageInfo: NovPage?)

    fun onShowCustomAd(callback: CustomAdCallback)

    /** The app reports its ad here: shown (with its eCPM), then whether the reward holds. */
    interface CustomAdCallback {
        fun onShow(ecpm: String)

        fun onRewardVerify(result: NovRewardAdResult)
    }

    /**
     * These are the only failure kinds onUnlockEnd can name.
     */
    enum class UnlockErrorStatus { NO_AD, REWARD_NOT_VERIFIED }
}
