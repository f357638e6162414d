package com.yt.hkxgs.normalbus.storage

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.yt.hkxgs.sys.mmkv.MMKVData
import timber.log.Timber

/**
 * The backend's app config (the `common` answer) as far as the app reads it, kept in the
 * SharedPreferences file "BusConfData" so that the last config still holds when a later request
 * fails. Every value is read from and written to the preferences on each access; all members are
 * static for Java.
 *
 * [saveConfig] takes the config object and reads it through its JSON form (Gson), by these names:
 *
 * | JSON name                          | member                         | when absent |
 * |------------------------------------|--------------------------------|-------------|
 * | `isTick` (or `tick`)               | [isTick]                       | false       |
 * | `showImgAd`                        | [showImgAd]                    | true        |
 * | `kfUrl`                            | [kfUrl]                        | ""          |
 * | `isShowAd`                         | [isShowAd]                     | 0           |
 * | `leftAds`                          | [leftAds]                      | unchanged   |
 * | `androidAdIds` (or `adIds`): `ttAppId`, `gdtAppId`, `ksAppId` | [getAndroidAdIds] | nulls |
 *
 * A config class serialised by Gson uses its field names (or its `@SerializedName`s), so a config
 * class with fields of these names fits; a JSON string, a Gson `JsonObject` or a `Map` work too.
 */
object BusConfData : MMKVData("BusConfData") {

    private const val KEY_TICK = "isTick"
    private const val KEY_SHOW_IMG_AD = "showImgAd"
    private const val KEY_KF_URL = "kfUrl"
    private const val KEY_IS_SHOW_AD = "isShowAd"
    private const val KEY_LEFT_ADS = "leftAds"
    private const val KEY_TT_APP_ID = "ttAppId"
    private const val KEY_GDT_APP_ID = "gdtAppId"
    private const val KEY_KS_APP_ID = "ksAppId"
    private const val KEY_CONFIG_JSON = "configJson"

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

    /** The placement review flag; the same value as [AppInfoData.tfCheck]. */
    @JvmStatic
    var tfCheck: Boolean
        get() = AppInfoData.tfCheck
        set(value) {
            AppInfoData.tfCheck = value
        }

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

    @JvmStatic
    fun setAndroidAdIds(ids: AndroidAdIds?) {
        prefs.edit().apply {
            putOrRemove(KEY_TT_APP_ID, ids?.ttAppId)
            putOrRemove(KEY_GDT_APP_ID, ids?.gdtAppId)
            putOrRemove(KEY_KS_APP_ID, ids?.ksAppId)
        }.apply()
    }

    /** The JSON of the last config saved, "" before any. */
    @JvmStatic
    fun configJson(): String = prefs.getString(KEY_CONFIG_JSON, "") ?: ""

    /**
     * Stores the values of [config] (see the table above). A null config, or one that can't be read
     * as a JSON object, changes nothing, so the last good config stays.
     */
    @JvmStatic
    fun saveConfig(config: Any?) {
        val json = toJsonObject(config) ?: return
        val adIds = (json.get("androidAdIds") ?: json.get("adIds"))?.takeIf { it.isJsonObject }?.asJsonObject
        prefs.edit().apply {
            putBoolean(KEY_TICK, json.boolOf(KEY_TICK) ?: json.boolOf("tick") ?: false)
            putBoolean(KEY_SHOW_IMG_AD, json.boolOf(KEY_SHOW_IMG_AD) ?: true)
            putString(KEY_KF_URL, json.textOf(KEY_KF_URL) ?: "")
            putInt(KEY_IS_SHOW_AD, json.intOf(KEY_IS_SHOW_AD) ?: 0)
            json.intOf(KEY_LEFT_ADS)?.let { putInt(KEY_LEFT_ADS, it) }
            putOrRemove(KEY_TT_APP_ID, adIds?.textOf(KEY_TT_APP_ID))
            putOrRemove(KEY_GDT_APP_ID, adIds?.textOf(KEY_GDT_APP_ID))
            putOrRemove(KEY_KS_APP_ID, adIds?.textOf(KEY_KS_APP_ID))
            putString(KEY_CONFIG_JSON, json.toString())
        }.apply()
    }

    private fun toJsonObject(config: Any?): JsonObject? {
        if (config == null) return null
        return try {
            val element: JsonElement = when (config) {
                is JsonElement -> config
                is CharSequence -> JsonParser.parseString(config.toString())
                else -> Gson().toJsonTree(config)
            }
            if (element.isJsonObject) element.asJsonObject else null
        } catch (e: Exception) {
            Timber.w(e, "config not readable")
            null
        }
    }

    private fun android.content.SharedPreferences.Editor.putOrRemove(key: String, value: String?) {
        if (value.isNullOrEmpty()) remove(key) else putString(key, value)
    }

    private fun JsonObject.prim(key: String) =
        get(key)?.takeIf { it.isJsonPrimitive }?.asJsonPrimitive

    /** A boolean, also from "true"/"false" text or a number (non-zero is true). */
    private fun JsonObject.boolOf(key: String): Boolean? {
        val p = prim(key) ?: return null
        return when {
            p.isBoolean -> p.asBoolean
            p.isNumber -> p.asDouble != 0.0
            else -> p.asString.trim().lowercase().let { if (it == "true") true else if (it == "false") false else null }
        }
    }

    private fun JsonObject.intOf(key: String): Int? {
        val p = prim(key) ?: return null
        return when {
            p.isNumber -> p.asInt
            p.isBoolean -> if (p.asBoolean) 1 else 0
            else -> p.asString.trim().toIntOrNull()
        }
    }

    private fun JsonObject.textOf(key: String): String? = prim(key)?.asString
}
