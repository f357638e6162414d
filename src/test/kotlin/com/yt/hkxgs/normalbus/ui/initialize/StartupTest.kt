/*
 * Runs NormalInit.goON against StubServer with no stored access key. It waits on kfUrl, which is
 * stored from the common config, so the wait ends only after both the registration and the config
 * call. The second test calls getTouFangCheck directly with hand-written config objects.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import com.alibaba.fastjson.JSONObject
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.UserData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/** Start-up's backend part: without an access key, start-up registers, then stores the `common` config. */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun registerThenCommonStoreTheKeyAndTheConfig() {
        StubServer.start()
        // The channel is set before start-up so the review lookup in the config uses it.
        AppInfoData.channel = "hkxgsoppo"
        NormalInit().goON()
        idleUntil { BusConfData.kfUrl.isNotEmpty() }

        assertTrue(UserData.getAccessKey().isNotEmpty())
        // isShowAd, leftAds and the ad ids are copied from the common config that StubServer
        // returns.
        assertEquals(2, BusConfData.isShowAd)
        assertEquals(30, BusConfData.leftAds)
        assertEquals("5455494", BusConfData.getAndroidAdIds().ttAppId)
        // the config's review map names this channel under "1.0.2c"
        assertTrue(AppInfoData.tfCheck)
    }

    @Test
    fun touFangCheckReadsTheChannelEntryElseTheVersionEntry() {
        AppInfoData.channel = "hkxgsvivo"
        val init = NormalInit()
        // The channel map under "1.0.2c" lacks "hkxgsvivo", so the answer is false even though
        // "1.0.2" is true. The version entry is used only when there is no "1.0.2c" map, as the
        // next line shows.
        assertFalse(init.getTouFangCheck(JSONObject.parseObject("""{"799":{"1.0.2c":{"hkxgsoppo":true},"1.0.2":true}}""")))
        assertTrue(init.getTouFangCheck(JSONObject.parseObject("""{"799":{"1.0.2":true}}""")))
    }
}
