// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.utils

import org.json.JSONArray
import org.json.JSONObject

/** Lenient JSON reading: a text that is no object gives null, a missing value 0 or "". */
object JSON {
    fun build(text: String?): JSONObject? = try {
        text?.let { JSONObject(it) }
    } catch (e: Exception) {
        null
    }

    fun getInt(json: JSONObject?, key: String): Int = json?.optInt(key) ?: 0

    fun getLong(json: JSONObject?, key: String): Long = json?.optLong(key) ?: 0L

    fun getDouble(json: JSONObject?, key: String): Double = json?.optDouble(key, 0.0) ?: 0.0

    fun getString(json: JSONObject?, key: String): String = json?.optString(key) ?: ""

    fun getJsonArray(json: JSONObject?, key: String): JSONArray? = json?.optJSONArray(key)
}
