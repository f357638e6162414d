/*
 * Loads rewarded videos and image ads through AdVideo and AdImage, with the ad SDK initialised
 * before each test. play() records every callback as a string, in the order it fires. It builds a
 * video request for a position and optionally finishes the activity to close the video early. It
 * then advances the main looper by the SDK's video duration so that playback can end.
 */
package com.yt.hkxgs.middleads

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.coohua.adsdkgroup.AdSDK
import com.coohua.adsdkgroup.ad.RewardVideoAd
import com.yt.hkxgs.middleads.base.AdImage
import com.yt.hkxgs.middleads.base.AdVideo
import com.yt.hkxgs.middleads.type.IAdDelegate
import com.yt.hkxgs.middleads.type.TemplateTypeAd
import com.yt.hkxgs.middleads.type.ad.NativeTypeAd
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Rewarded videos and image ads through the app's ad layer on the ad SDK stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdVideoTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets its own activity.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Before
    fun startSdk() {
        val app = RuntimeEnvironment.getApplication()
        // Runs before each test so the SDK is ready before AdVideo or AdImage is used.
        AdSDK.instance().init(app, app, "", 1097, "t", false, true)
    }

    private fun play(pos: Int, closeEarly: Boolean = false): List<String> {
        val calls = mutableListOf<String>()
        // The trailing lambda is the reward callback. successCall receives the loaded ad, which
        // may be null, hence ?. when reading its eCPM.
        AdVideo.with(activity, "t", 0, pos) { calls += "reward $it" }
            .successCall { calls += "shown ${it?.eCPM}" }
            .setSkipCall { calls += "skip" }
            .errorCall { calls += "error" }
            .load("")
        // Finishing the activity before the looper advances counts as closing the video, which
        // produces "skip" instead of a reward.
        if (closeEarly) activity.finish()
        // Advancing by the full video duration runs every playback step that was posted, up to the
        // end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RewardVideoAd.DURATION_MS))
        return calls
    }

    @Test
    fun videoPlayedToTheEndRewardsItsEcpm() {
        // For position 1001745, "shown" with eCPM 745 comes first and the reward with the same
        // value follows.
        assertEquals(listOf("shown 745", "reward 745"), play(1001745))
    }

    @Test
    fun videoClosedEarlyIsASkipAndNoFillAnError() {
        assertEquals(listOf("shown 745", "skip"), play(1001745, closeEarly = true))
        // Position 0 does not fill, so only the error callback fires.
        assertEquals(listOf("error"), play(0))
    }

    @Test
    fun imageAdRendersByItsTypeAndClosesOnDislike() {
        val container = FrameLayout(activity)
        var closed = 0
        // On success, the ad's renderType picks the delegate to use. getValue throws if the map
        // lacks that type, so each call states which delegate it expects. Every delegate's dislike
        // callback adds to closed.
        fun show(width: Int, delegates: Map<Int, IAdDelegate>) =
            AdImage.with(activity, "t", 0, container, 1001744, width, 200).successCall {
                delegates.getValue(it.renderType).setDislikeCallback { closed++ }.renderAd(it, activity, container)
            }.load(false)

        // A width of 351 yields a render-type-3 ad, whose dislike view is child 1 of the
        // container's first child.
        show(351, mapOf(3 to TemplateTypeAd()))
        (container.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        // A width of 0 yields a render-type-1 ad, whose dislike view is the container's second
        // child.
        show(0, mapOf(1 to NativeTypeAd()))
        container.getChildAt(1).performClick()
        assertEquals(2, closed)
    }
}
