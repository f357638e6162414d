// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.utils

/** Null-safe string checks, for Kotlin and Java (static). */
object Str {
    /** True when both are null or have the same characters. */
    @JvmStatic
    fun equals(a: CharSequence?, b: CharSequence?): Boolean =
        if (a == null || b == null) a == null && b == null else a.toString() == b.toString()

    /** True for null or "". */
    @JvmStatic
    fun empty(s: CharSequence?): Boolean = s.isNullOrEmpty()

    @JvmStatic
    fun notEmpty(s: CharSequence?): Boolean = !empty(s)
}
