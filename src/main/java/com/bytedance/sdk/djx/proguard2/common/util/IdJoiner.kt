/*
 * No spaces are added: ids a, b and c become "a,b,c".
 */
package com.bytedance.sdk.djx.proguard2.common.util

/** Joins ids into one comma-separated request value, in the given order. */
object IdJoiner {
    fun join(ids: List<String>): String = ids.joinToString(",")
}
