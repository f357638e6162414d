/*
 * Holds the app's hooks for one reader session. Every hook may be null, and the ad mode defaults
 * to MODE_DEFAULT. NovReaderActivity reads this config through ReaderLauncher's params, and a null
 * listener there makes back close the reader directly.
 */
package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.widget.AbsLockerView

/** What the app hands the reader. In [NovRewardAdMode.MODE_CUSTOM] the app shows the unlock ads. */
class NovReaderConfig {
    enum class NovRewardAdMode { MODE_DEFAULT, MODE_CUSTOM }

    var adMode = NovRewardAdMode.MODE_DEFAULT
    var unlock: INovUnlockListener? = null
    var listener: INovReaderListener? = null
    var lockerView: AbsLockerView? = null
    var interceptor: INovLockerInterceptor? = null
    var adProvider: INovMiddlePageAdProvider? = null

    /**
     * Each set method only assigns its property and returns Unit, so calls cannot be chained.
     * Their names differ from the properties' own setters, so both sets exist on the JVM.
     */
    fun setRewardAdMode(mode: NovRewardAdMode) { adMode = mode }
    fun setUnlockListener(l: INovUnlockListener?) { unlock = l }
    fun setReaderListener(l: INovReaderListener?) { listener = l }
    fun setCustomLockerInfo(view: AbsLockerView?) { lockerView = view }
    fun setLockerInterceptor(i: INovLockerInterceptor?) { interceptor = i }
    fun setMiddlePageAdProvider(p: INovMiddlePageAdProvider?) { adProvider = p }
}
