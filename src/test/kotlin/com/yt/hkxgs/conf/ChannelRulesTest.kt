/*
 * Sets the stored channel name, the review state and the lock flag directly, then queries HMarket,
 * the FunctionSingle feature switches and Host. The rules read these globals on every call, so one
 * test can reassign them and ask again. Because the globals are shared across the process, the
 * order of assignments within a test matters. hostsByEnvironment resets Host.currentEnv when it
 * finishes.
 */
package com.yt.hkxgs.conf

import com.yt.hkxgs.conf.strategy.FunctionSingle
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.LocalSPData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Channel rules (HMarket), feature switches (FunProduct) and hosts by environment (Host). */
@RunWith(RobolectricTestRunner::class)
class ChannelRulesTest {

    @Test
    fun channelRules() {
        // "hkxgsoppo" counts as oppo, as ov, as oppo-vivo and as a market channel, but as neither
        // YYB nor Hm.
        AppInfoData.channel = "hkxgsoppo"
        assertTrue(HMarket.isOv() && HMarket.isOppo() && HMarket.isOppoVivo() && HMarket.isMarketChannel())
        assertFalse(HMarket.isYYB() || HMarket.isHm())

        // A channel starting with "KS" passes isStartKS and turns on splashMarketChannel, but does
        // not pass isStartBD.
        AppInfoData.channel = "KSfeed01"
        assertTrue(HMarket.isStartKS() && HMarket.splashMarketChannel)
        assertFalse(HMarket.isStartBD())

        // "ttfbzy" ends with "fbzy": a market channel, but not one that shows the splash rule.
        AppInfoData.channel = "abcttfbzy"
        assertTrue(HMarket.isTTFBZY() && HMarket.isFBZY() && HMarket.isMarketChannel())
        assertFalse(HMarket.splashMarketChannel)

        // An empty channel matches none of the rules.
        AppInfoData.channel = ""
        assertFalse(HMarket.isFBZY() || HMarket.isStartKS() || HMarket.isMarketChannel())
    }

    @Test
    fun disallowAllOnlyForStoreChannelsUnderReview() {
        AppInfoData.channel = "hkxgsyingyongbao"
        // For this store channel, checkState false counts as under review, so isChecking and
        // disallowAll both hold. Setting it true lifts disallowAll.
        LocalSPData.checkState = false
        assertTrue(HMarket.isChecking() && HMarket.disallowAll())
        LocalSPData.checkState = true
        assertFalse(HMarket.disallowAll())

        // For a channel that is not a store's, disallowAll stays false even while checkState is
        // false.
        AppInfoData.channel = "ksfeed"
        LocalSPData.checkState = false
        assertFalse(HMarket.disallowAll())
    }

    @Test
    fun featureSwitchesFollowChannelAndLock() {
        // The switches are read from one shared object. Each of its answers follows whatever the
        // channel, tick and lock globals hold at the time of the call.
        val function = FunctionSingle.getInstance().function
        LocalSPData.checkState = true
        AppInfoData.locked = false

        AppInfoData.channel = "hkxgsvivo"
        // On the vivo channel, loginAgreeCheck simply follows BusConfData's tick.
        BusConfData.setTick(false)
        assertFalse(function.loginAgreeCheck())
        BusConfData.setTick(true)
        assertTrue(function.loginAgreeCheck())
        // dayApplyPermession returns 1 on this channel and 0 on "other".
        assertEquals(1, function.dayApplyPermession())
        assertTrue(function.loginWx())

        AppInfoData.channel = "other"
        BusConfData.setTick(false)
        // On "other", loginAgreeCheck is true even with the tick off, but it turns false once
        // AppInfoData.locked is set.
        assertTrue(function.loginAgreeCheck())
        assertEquals(0, function.dayApplyPermession())
        AppInfoData.locked = true
        assertFalse(function.loginAgreeCheck())

        AppInfoData.channel = "hkxgshuawei"
        // useA holds on the huawei channel but not on oppo. On oppo, useLocalInfo follows the lock
        // flag: true while locked, false once unlocked.
        assertTrue(function.useA())
        AppInfoData.channel = "hkxgsoppo"
        assertTrue(function.useLocalInfo() && !function.useA())
        AppInfoData.locked = false
        assertFalse(function.useLocalInfo())
        assertFalse(function.noNetIncome() || function.sameContentNoMoney())
    }

    @Test
    fun hostsByEnvironment() {
        // The finally block resets currentEnv even if an assertion fails, so later tests in the
        // same process see the default environment.
        try {
            // "debug" maps to the "test" environment: api() points at the test host and apiHit()
            // ends in project=test.
            Host.currentEnv = "debug"
            assertEquals("test", Host.getCurEnv())
            assertTrue(Host.api().startsWith("http://bp-api.company-test.example/"))
            assertTrue(Host.apiHit().endsWith("project=test"))

            // "productionlog" is treated as production, with the production api and middle hosts.
            Host.currentEnv = "productionlog"
            assertEquals(Host.ENV_PRODUCTION, Host.getCurEnv())
            assertEquals("https://bp-api.company.example/bubuduo-hkxgs/", Host.api())
            assertEquals("https://user.company.example/", Host.apiMiddle())

            // An empty env reports "none". api() still ends with the business server prefix,
            // apiHit() uses project=mvp, and apiFE() is the production URL.
            Host.currentEnv = ""
            assertEquals("none", Host.getCurEnv())
            assertTrue(Host.api().endsWith(PkgData.businessServerPrefix))
            assertTrue(Host.apiHit().endsWith("project=mvp"))
            assertEquals(Host.API_PRODUCTION_URL, Host.apiFE())
        } finally {
            Host.currentEnv = ""
        }
    }
}
