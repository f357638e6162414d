/*
 * Lock points come from JSON: an object without unlocked counts as locked, and an index that is
 * not a number becomes 0. For example, {"index":3} gives UnlockPoint(3, false).
 */
package com.bytedance.sdk.djx.proguard2.unlock

import org.json.JSONObject

/** A lock in a chapter: from page [index] (counted from 1) on, until unlocked. */
data class UnlockPoint(val index: Int, var isUnlocked: Boolean) {
    companion object UnlockPointFactory {
        /** Null for no object or one without an index. */
        fun fromJson(json: JSONObject?): UnlockPoint? =
            if (json == null || !json.has("index")) null else UnlockPoint(json.optInt("index"), json.optBoolean("unlocked"))
    }
}
