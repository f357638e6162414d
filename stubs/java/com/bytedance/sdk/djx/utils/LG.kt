// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.utils

import android.util.Log

/** The SDK's log, on android.util.Log. */
object LG {
    fun i(tag: String, msg: String) = Log.i(tag, msg)

    fun w(tag: String, msg: String) = Log.w(tag, msg)

    fun e(tag: String, msg: String, t: Throwable? = null) = Log.e(tag, msg, t)
}
