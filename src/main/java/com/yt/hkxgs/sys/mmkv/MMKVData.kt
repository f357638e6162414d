/*
 * Turns named SharedPreferences files into typed delegated properties. Each factory builds a Pref
 * holding a key, a default and two lambdas: one reads and one writes through the matching
 * SharedPreferences call. Pref and the store's helpers all go through prefs, which looks the file
 * up again on every access, so the properties, contains, remove and clearAll always agree with
 * each other.
 */
package com.yt.hkxgs.sys.mmkv

import android.content.Context
import android.content.SharedPreferences
import com.android.base.application.BaseApp
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A named key-value store whose values live in the running application's SharedPreferences file
 * called [name]. Subclasses declare their values as delegated properties:
 *
 * ```
 * object Settings : MMKVData("Settings") {
 *     var count by int("count")              // 0 until written
 *     var shown by boolean_("shown", true)   // true until written
 * }
 * ```
 *
 * Each read and write goes to the preferences of `BaseApp.instance()` at that moment, so nothing is
 * cached here: a new application (a fresh Robolectric test, say) sees only what its own preferences
 * hold. Writes use `apply()`, which updates the in-memory values at once and the file later.
 *
 * The functions without an underscore default to the type's zero value (0, false, ""); the ones
 * ending in an underscore take the default as their second argument.
 */
open class MMKVData(val name: String) {

    /** The preferences file that holds this store's values. */
    val prefs: SharedPreferences
        get() = BaseApp.instance().getSharedPreferences(name, Context.MODE_PRIVATE)

    fun long(key: String): ReadWriteProperty<Any?, Long> = long_(key, 0L)

    /**
     * Example: long_("last", -1L) reads -1 until a value is written; after 7 is written, getValue
     * reads 7 even before the file is saved.
     */
    fun long_(key: String, default: Long): ReadWriteProperty<Any?, Long> =
        Pref(key, default, { p, k, d -> p.getLong(k, d) }, { e, k, v -> e.putLong(k, v) })

    fun int(key: String): ReadWriteProperty<Any?, Int> = int_(key, 0)

    fun int_(key: String, default: Int): ReadWriteProperty<Any?, Int> =
        Pref(key, default, { p, k, d -> p.getInt(k, d) }, { e, k, v -> e.putInt(k, v) })

    fun boolean(key: String): ReadWriteProperty<Any?, Boolean> = boolean_(key, false)

    fun boolean_(key: String, default: Boolean): ReadWriteProperty<Any?, Boolean> =
        Pref(key, default, { p, k, d -> p.getBoolean(k, d) }, { e, k, v -> e.putBoolean(k, v) })

    fun string(key: String): ReadWriteProperty<Any?, String> = string_(key, "")

    /** A stored null is read back as [default], so the property never gives null. */
    fun string_(key: String, default: String): ReadWriteProperty<Any?, String> =
        Pref(key, default, { p, k, d -> p.getString(k, d) ?: d }, { e, k, v -> e.putString(k, v) })

    /** True when [key] has been written and not removed. */
    fun contains(key: String): Boolean = prefs.contains(key)

    fun remove(key: String) {
        // apply queues the removal on disk; the next read already sees the default.
        prefs.edit().remove(key).apply()
    }

    /** Removes every value of this store, so each property reads its default again. */
    fun clearAll() {
        // Only this store's file is cleared; stores with other names are untouched.
        prefs.edit().clear().apply()
    }

    /**
     * An inner class, so it reaches the store's prefs; the two lambdas let one class serve every
     * value type.
     */
    private inner class Pref<T>(
        private val key: String,
        private val default: T,
        private val read: (SharedPreferences, String, T) -> T,
        private val write: (SharedPreferences.Editor, String, T) -> SharedPreferences.Editor,
    ) : ReadWriteProperty<Any?, T> {

        /**
         * Reading a key stored under another type throws ClassCastException, since
         * SharedPreferences does not convert; each key must keep one type.
         */
        override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(prefs, key, default)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
            // Each write opens its own editor and applies it alone, so setting two properties
            // makes two separate applies.
            write(prefs.edit(), key, value).apply()
        }
    }
}
