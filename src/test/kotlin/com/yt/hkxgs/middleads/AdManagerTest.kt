/*
 * Checks AdManager's start-up of the ad SDK and what depends on it. That covers the user id handed
 * to the SDK, the device id, the drama SDK start, the anti-fraud report, the choice of delegate by
 * render type and the test ad positions. The report test first runs NormalInit against StubServer
 * so that an access key exists. It then reads back what the backend recorded under that key.
 */
package com.yt.hkxgs.middleads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.djx.DJXSdk
import com.coohua.adsdkgroup.AdSDK
import com.yt.hkxgs.aext.ui.djdetail.view.MiddleAdLayout
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.middleads.type.TemplateTypeAd
import com.yt.hkxgs.middleads.type.ad.NativeTypeAd
import com.yt.hkxgs.normalbus.storage.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.ui.initialize.NormalInit
import stubserver.StubServer
import stubserver.backend.Backend

/** The ad SDK start and what hangs on it; image ads in the reader. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    @Test
    fun initStartsAdSdkAnalyticsAndDramaSdk() {
        // The user id is stored before initAdSdk so that the SDK's user property picks it up, as
        // the long 42.
        UserData.setUserId("42")
        AdManager.initAdSdk()
        assertTrue(AdManager.adSdkIsValid() && AdManager.initCompleted)
        assertEquals(42L, AdSDK.instance().getUserProperty().getUserid())
        assertTrue(BytedannceManager.mDeviceID.isNotEmpty() && DJXSdk.isStartSuccess())
    }

    @Test
    fun antiFraudReportReachesTheBackendOnlyWithADeviceIdAndAType() {
        StubServer.start()
        NormalInit().goON()
        idleUntil { UserData.getAccessKey().isNotEmpty() }
        // With the device id blanked, this first report is not sent. initAdSdk then fills
        // mDeviceID again, and the report with type 0 is not sent either. Only the third call
        // arrives, recorded as "deviceId:3:5".
        BytedannceManager.mDeviceID = ""
        BytedannceManager.reportHttp("video", 3)
        AdManager.initAdSdk()
        BytedannceManager.reportHttp("video", 0)
        BytedannceManager.reportHttp("video", 3, 5)
        // The backend keeps reports per access key. The wait ends as soon as any report arrives,
        // and the assertion then requires exactly one.
        idleUntil { Backend.reports(UserData.getAccessKey()).isNotEmpty() }
        assertEquals(listOf("${BytedannceManager.mDeviceID}:3:5"), Backend.reports(UserData.getAccessKey()))
    }

    @Test
    fun middleAdRendersThroughItsDelegateAndHidesOnDislike() {
        AdManager.initAdSdk()
        val layout = MiddleAdLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        assertEquals(View.VISIBLE, layout.mBind.rlImgAd.visibility)
        (layout.mBind.includeImgAd.gdtAdContainer.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        assertEquals(View.GONE, layout.mBind.rlImgAd.visibility)
    }

    @Test
    fun delegateByRenderType() {
        // Render type 3 gives a TemplateTypeAd and 1 a NativeTypeAd. Type 2 has no delegate, so
        // getDelegate returns null.
        assertTrue(AdManager.getDelegate(3) is TemplateTypeAd && AdManager.getDelegate(1) is NativeTypeAd)
        assertNull(AdManager.getDelegate(2))
    }

    @Test
    fun positionsOutsideProductionAreTheTestOnes() {
        // In this build isTest() holds and the position constants take these values.
        assertTrue(AdManager.isTest())
        assertEquals(listOf(1001742, 1001336, 1001746), listOf(Pos.SPLASH, Pos.STATIC_IMAGE, Pos.SCREEN_ADS))
    }
}
