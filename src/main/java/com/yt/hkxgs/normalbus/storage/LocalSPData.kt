/*
 * Holds per-install switches and counters in a named preferences store, one key per property
 * through the MMKVData delegates. Start-up code reads isFirstOpen and checkState to choose its
 * path. The splash decision is counted in showSplashTimes. The JVM accessors are renamed because
 * an explicit getCheckState or getShowSplashTimes would otherwise have the same JVM signature as
 * the property's generated getter.
 */
package com.yt.hkxgs.normalbus.storage

import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.sys.mmkv.MMKVData

/**
 * Local switches and counters of this install, kept in the SharedPreferences file "LocalSPData".
 *
 * Every value is read from and written to the preferences on each access (nothing is held in a
 * field), so a write in property form (`LocalSPData.checkState = true`) persists just like
 * `setCheckState(true)`. Members used both as a property and as a getter have both forms: the
 * property (its JVM accessors renamed) and explicit `getX()`/`setX()` functions, static for Java.
 */
object LocalSPData : MMKVData("LocalSPData") {

    /** True until the first-open permission hint has been answered. */
    @JvmStatic
    var isFirstOpen: Boolean by boolean_("isFirstOpen", true)

    /**
     * The review ("check") state from the backend's `ui` answer: true once the build has passed
     * review (`isAndroidPass`). False until then, which [com.yt.hkxgs.conf.HMarket.isChecking]
     * reads as still in review.
     */
    @JvmStatic
    @get:JvmName("checkStateValue") @set:JvmName("checkStateValue")
    var checkState: Boolean by boolean("checkState")

    /**
     * Reads through the property, so Java calls and Kotlin property access use the same key.
     */
    @JvmStatic
    fun getCheckState(): Boolean = checkState

    @JvmStatic
    fun setCheckState(state: Boolean) {
        checkState = state
    }

    /** Whether app logging (Timber) is on; read at start-up. */
    @JvmStatic
    var isShowAppLog: Boolean by boolean("isShowAppLog")

    /** Whether the ad SDK's debug log is on. */
    @JvmStatic
    var isShowAdLog: Boolean by boolean("isShowAdLog")

    /** How many times the start-up reached the splash decision. */
    @JvmStatic
    @get:JvmName("showSplashTimesValue") @set:JvmName("showSplashTimesValue")
    var showSplashTimes: Int by int("showSplashTimes")

    @JvmStatic
    fun getShowSplashTimes(): Int = showSplashTimes

    @JvmStatic
    fun setShowSplashTimes(times: Int) {
        showSplashTimes = times
    }

    /**
     * Called while the user has not yet had the new-user award: clears the per-user reading state
     * a previous user may have left ([BusLocalData.resetData]: the saved video durations and the
     * first-coming flag).
     */
    @JvmStatic
    fun newUserReset() {
        // Touches only BusLocalData; none of this object's own keys change.
        BusLocalData.resetData()
    }
}
