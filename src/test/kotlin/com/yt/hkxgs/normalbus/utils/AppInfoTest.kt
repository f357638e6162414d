/*
 * Checks the device facts that AppInfo derives, running under Robolectric so a real Context,
 * Settings.Secure and screen configuration are available. The tests cover four things: the SIM
 * operator taken from the IMSI prefix, the IMEI falling back to ANDROID_ID, market checks that
 * read AppInfoData.channel, and pad detection by screen-size qualifier. The tests write shared
 * static state (AppInfo.imsi, AppInfo.imei, AppInfoData.channel), so each test sets every value it
 * later reads.
 */
package com.yt.hkxgs.normalbus.utils

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.yt.hkxgs.App
import com.yt.hkxgs.normalbus.storage.AppInfoData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Device facts and their fallbacks. */
@RunWith(RobolectricTestRunner::class)
class AppInfoTest {

    @Test
    fun operatorFromImsiPrefix() {
        // The expected table: prefixes 46000 and 46002 give CMCC, 46001 gives CUCC, 46003 gives
        // CTCC, and an unknown prefix or an empty IMSI gives an empty string.
        val cases = mapOf("460001234" to AppInfo.CMCC, "46002" to AppInfo.CMCC, "46001x" to AppInfo.CUCC,
            "46003x" to AppInfo.CTCC, "31026" to "", "" to "")
        cases.forEach { (imsi, operator) ->
            AppInfo.imsi = imsi
            // The IMSI is the assertion message, so a failure names the case that broke.
            assertEquals(imsi, operator, AppInfo.getSimOperator())
        }
        // A null IMSI must also give an empty string, and this leaves imsi null for later tests.
        AppInfo.imsi = null
        assertEquals("", AppInfo.getSimOperator())
    }

    @Test
    fun imeiFallsBackToAndroidIdAboveApi28() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // This stores a known ANDROID_ID so the fallback value can be asserted exactly.
        Settings.Secure.putString(app.contentResolver, "android_id", "a1b2c3")
        // Clearing the IMEI forces setTelephony to fill it from the fallback.
        AppInfo.imei = ""
        AppInfo.setTelephony(app, true)
        assertEquals("a1b2c3", AppInfo.androidId)
        assertEquals("a1b2c3", AppInfo.imei)
        // Either no MAC or uppercase hex pairs joined by colons is accepted.
        assertTrue(AppInfo.mac.isEmpty() || AppInfo.mac.matches(Regex("([0-9A-F]{2}:)+[0-9A-F]{2}")))
    }

    @Test
    fun marketChecksReadTheChannel() {
        // This channel must count as the Xiaomi market and must not count as Oppo.
        AppInfoData.channel = "qdxxiaomi"
        assertTrue(AppInfo.isXiaoMiMarket())
        assertFalse(AppInfo.isOppoMarket())
    }

    @Test
    @Config(qualifiers = "xlarge")
    fun largeScreenIsPad() {
        assertTrue(AppInfo.isPad())
    }

    @Test
    fun phoneScreenIsNotPad() {
        // Without the xlarge qualifier, the run uses Robolectric's default phone-sized
        // configuration.
        assertFalse(AppInfo.isPad())
    }
}
