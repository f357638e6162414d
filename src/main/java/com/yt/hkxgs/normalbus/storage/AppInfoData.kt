/*
 * Each value is a property delegated to a preferences key, with a static Java function beside it.
 * The JvmName annotations rename the property accessors to xValue so they don't clash with those
 * functions. The channel feeds oldChannel, which copies it on first read; HLocation writes the
 * coordinates through `setLocation`, and the id setters accept null.
 */
package com.yt.hkxgs.normalbus.storage

import com.yt.hkxgs.sys.mmkv.MMKVData

/**
 * Install and device facts: the channel, the device ids, the lock and review flags. Kept in the
 * SharedPreferences file "AppInfoData".
 *
 * Every value is read from and written to the preferences on each access, so the property form
 * (`AppInfoData.oaid = x`) and the function form (`AppInfoData.getOaid()`) always agree, both
 * survive a restart, and both are static for Java.
 *
 * The device ids ([mac], [deviceId], [androidId]) are typed `String?` because they take whatever
 * `AppInfo` found, null included; they read "" for a null or an unset value.
 */
object AppInfoData : MMKVData("AppInfoData") {

    /**
     * This key is read and written directly rather than through a delegate, because oldChannel's
     * getter writes while reading.
     */
    private const val KEY_OLD_CHANNEL = "oldChannel"

    /** The distribution channel, e.g. "hkxgsoppo"; "" until set. */
    @JvmStatic
    @get:JvmName("channelValue") @set:JvmName("channelValue")
    var channel: String by string("channel")

    @JvmStatic
    fun getChannel(): String = channel

    /**
     * The channel this install first ran with: fixed the first time it is read while a channel is
     * known, so that an update through another channel keeps the first one. Until then it is the
     * current [channel].
     */
    @JvmStatic
    @get:JvmName("oldChannelValue") @set:JvmName("oldChannelValue")
    var oldChannel: String
        get() {
            // Null as the default makes an unset key and a stored empty text both fall through.
            val stored = prefs.getString(KEY_OLD_CHANNEL, null)
            if (!stored.isNullOrEmpty()) return stored
            val current = channel
            // Only a non-empty channel is fixed, so reading before the channel is set doesn't pin
            // an empty one. Example: a first read with channel a stores a, and after a switch to b
            // it still reads a.
            if (current.isNotEmpty()) prefs.edit().putString(KEY_OLD_CHANNEL, current).apply()
            return current
        }
        set(value) {
            // The setter overwrites the fixed value unconditionally, an empty one included.
            prefs.edit().putString(KEY_OLD_CHANNEL, value).apply()
        }

    @JvmStatic
    fun getOldChannel(): String = oldChannel

    /** The OAID from the OAID library, "" until it has answered. */
    @JvmStatic
    @get:JvmName("oaidValue") @set:JvmName("oaidValue")
    var oaid: String by string("oaid")

    @JvmStatic
    fun getOaid(): String = oaid

    @JvmStatic
    fun setOaid(value: String?) {
        // Null is stored as an empty text, so `getOaid` never returns null.
        oaid = value ?: ""
    }

    /** The MAC address; reads "" when none was found. */
    @JvmStatic
    @get:JvmName("macValue") @set:JvmName("macValue")
    var mac: String? by nullableString("mac")

    /**
     * The delegate already reads null as an empty text; the elvis only satisfies the String return
     * type.
     */
    @JvmStatic
    fun getMac(): String = mac ?: ""

    @JvmStatic
    fun setMac(value: String?) {
        // A null is stored as an empty text by `nullableString`.
        mac = value
    }

    /** The device id (IMEI, or the Android id where that can't be read); "" when none. */
    @JvmStatic
    @get:JvmName("deviceIdValue") @set:JvmName("deviceIdValue")
    var deviceId: String? by nullableString("deviceId")

    @JvmStatic
    fun getDeviceId(): String = deviceId ?: ""

    /** The Android id; reads "" when none. */
    @JvmStatic
    @get:JvmName("androidIdValue") @set:JvmName("androidIdValue")
    var androidId: String? by nullableString("androidId")

    @JvmStatic
    fun getAndroidId(): String = androidId ?: ""

    @JvmStatic
    fun setAndroidId(value: String?) {
        androidId = value
    }

    /** Last known latitude, as text; "" while unknown. */
    @JvmStatic
    @get:JvmName("latValue") @set:JvmName("latValue")
    var lat: String by string("lat")

    @JvmStatic
    fun getLat(): String = lat

    /** Last known longitude, as text; "" while unknown. */
    @JvmStatic
    @get:JvmName("lonValue") @set:JvmName("lonValue")
    var lon: String by string("lon")

    @JvmStatic
    fun getLon(): String = lon

    /** Stores a location fix. */
    @JvmStatic
    fun setLocation(latitude: Double, longitude: Double) {
        // Stored as Double.toString text, so 30.5 reads back as "30.5".
        lat = latitude.toString()
        lon = longitude.toString()
    }

    /** The backend's lock flag for this device (`checkLock`). */
    @JvmStatic
    var locked: Boolean by boolean("locked")

    /** The backend's ocpc flag for this device (`checkLock`). */
    @JvmStatic
    var ocpc: Boolean by boolean("ocpc")

    /**
     * The placement ("tou fang") review flag, worked out from the config's review map when the
     * `common` config arrives.
     */
    @JvmStatic
    @get:JvmName("tfCheckValue") @set:JvmName("tfCheckValue")
    var tfCheck: Boolean by boolean("tfCheck")

    @JvmStatic
    fun getTfCheck(): Boolean = tfCheck

    /**
     * A text value that takes null (stored as "") and reads "" while unset, so reads are never null
     * although the type admits it (the ids come from Java code that may give null).
     */
    private fun nullableString(key: String) = object : kotlin.properties.ReadWriteProperty<Any?, String?> {
        override fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): String? =
            prefs.getString(key, "") ?: ""

        override fun setValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>, value: String?) {
            prefs.edit().putString(key, value ?: "").apply()
        }
    }
}
