// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.cb

import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse

/** The answer to one request: the body, or a code (-1 when no answer came, else the HTTP status). */
abstract class NetCallback<T> {
    abstract fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, code: Int, message: String?, throwable: Throwable?)

    abstract fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<T>?)
}
