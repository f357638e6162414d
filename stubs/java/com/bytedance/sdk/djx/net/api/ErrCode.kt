// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.api

/** Stock texts for error codes that come without a message. */
object ErrCode {
    fun msg(code: Int): String = when (code) {
        -1 -> "网络连接失败"
        -2 -> "数据解析失败"
        -3 -> "返回数据为空"
        else -> "请求失败()"
    }
}
