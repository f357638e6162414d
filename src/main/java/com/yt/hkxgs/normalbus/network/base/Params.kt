/*
 * Collects parameters in insertion order. A repeated key replaces its value in place, and
 * `params()` returns the live map rather than a copy.
 */
package com.yt.hkxgs.normalbus.network.base

/** The form parameters of one request: `Params.instance().put("type", 1).params()`. */
class Params private constructor() {
    private val map = LinkedHashMap<String, Any>()

    /** Adds a parameter; a null value is left out. */
    fun put(key: String, value: Any?): Params {
        if (value != null) map[key] = value
        return this
    }

    fun params(): Map<String, Any> = map

    companion object {
        @JvmStatic
        fun instance() = Params()
    }
}
