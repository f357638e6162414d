/*
 * Saves the parts of the backend config the app reads into a named preferences store and serves
 * them back key by key. A failed later request therefore still leaves the last saved values in
 * place. saveConfig writes the flags, the service page and the two counts in one editor batch,
 * then hands the ad ids to setAndroidAdIds, which writes them in a second batch. Ids that are null
 * or empty are removed instead of stored, which is why getAndroidAdIds yields null for them rather
 * than "".
 */
package com.yt.hkxgs.normalbus.storage

import com.yt.hkxgs.normalbus.network.model.VmConf
import com.yt.hkxgs.sys.mmkv.MMKVData

/**
 * The backend's app config (the `common` answer, [VmConf]) as far as the app reads it, kept in the
 * SharedPreferences file "BusConfData" so that the last config still holds when a later request
 * fails. Every value is read from and written to the preferences on each access; all members are
 * static for Java.
 */
object BusConfData : MMKVData("BusConfData") {

    /**
     * These strings are the names already on disk; renaming one makes the value saved under the
     * old name unreachable.
     */
    private const val KEY_TICK = "isTick"
    private const val KEY_SHOW_IMG_AD = "showImgAd"
    private const val KEY_KF_URL = "kfUrl"
    private const val KEY_IS_SHOW_AD = "isShowAd"
    private const val KEY_LEFT_ADS = "leftAds"
    private const val KEY_TT_APP_ID = "ttAppId"
    private const val KEY_GDT_APP_ID = "gdtAppId"
    private const val KEY_KS_APP_ID = "ksAppId"

    /** The ad platforms' app ids from the config; null where the config gives none. */
    data class AndroidAdIds(
        val ttAppId: String? = null,
        val gdtAppId: String? = null,
        val ksAppId: String? = null,
    )

    /**
     * Whether the login agreement box starts ticked on the market channels.
     */
    @JvmStatic
    fun isTick(): Boolean = prefs.getBoolean(KEY_TICK, false)

    @JvmStatic
    fun setTick(tick: Boolean) {
        /**
         * apply() writes to disk in the background, but isTick sees the new value at once.
         */
        prefs.edit().putBoolean(KEY_TICK, tick).apply()
    }

    /** Whether image ads are shown in the story lists. */
    @JvmStatic
    var showImgAd: Boolean by boolean_(KEY_SHOW_IMG_AD, true)

    /** The customer-service page; "" when there is none. */
    @JvmStatic
    var kfUrl: String by string(KEY_KF_URL)

    /**
     * Launches without a splash ad: the splash ad shows only once the stored launch count has
     * reached this number.
     */
    @JvmStatic
    var isShowAd: Int by int(KEY_IS_SHOW_AD)

    /** How many rewarded videos are left today, as the last answer said. */
    @JvmStatic
    var leftAds: Int by int(KEY_LEFT_ADS)

    /** The ad app ids; a missing id is null (callers fall back to built-in ids). */
    @JvmStatic
    fun getAndroidAdIds(): AndroidAdIds {
        val p = prefs
        return AndroidAdIds(
            p.getString(KEY_TT_APP_ID, null),
            p.getString(KEY_GDT_APP_ID, null),
            p.getString(KEY_KS_APP_ID, null),
        )
    }

    /**
     * A null ids object removes all three keys, since every ids?.x is then null.
     */
    @JvmStatic
    fun setAndroidAdIds(ids: AndroidAdIds?) {
        prefs.edit().apply {
            putOrRemove(KEY_TT_APP_ID, ids?.ttAppId)
            putOrRemove(KEY_GDT_APP_ID, ids?.gdtAppId)
            putOrRemove(KEY_KS_APP_ID, ids?.ksAppId)
        }.apply()
    }

    /** Stores the values of [config]; a null config changes nothing, so the last good config stays. */
    @JvmStatic
    fun saveConfig(config: VmConf?) {
        config ?: return
        prefs.edit().apply {
            putBoolean(KEY_TICK, config.isTick)
            putBoolean(KEY_SHOW_IMG_AD, config.showImgAd)
            putString(KEY_KF_URL, config.kfUrl)
            putInt(KEY_IS_SHOW_AD, config.isShowAd)
            putInt(KEY_LEFT_ADS, config.leftAds)
        }.apply()
        // This runs as its own batch after the first one. A config whose androidAdIds is null
        // therefore clears the stored ids, while a null config clears nothing.
        setAndroidAdIds(config.androidAdIds)
    }

    /**
     * Example: "" and null both delete the key while "123" is stored, so a stored id is never
     * empty.
     */
    private fun android.content.SharedPreferences.Editor.putOrRemove(key: String, value: String?) {
        if (value.isNullOrEmpty()) remove(key) else putString(key, value)
    }
}
