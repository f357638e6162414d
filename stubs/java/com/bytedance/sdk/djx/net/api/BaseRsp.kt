// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.api

import org.json.JSONObject

/** An API answer's status: [code] 0 is success, [msg] the server's text; a missing body is code -3. */
open class BaseRsp {
    var code = -3
    var msg: String? = null
    val isOk get() = code == 0

    protected fun read(json: JSONObject?) {
        code = json?.optInt("code", -3) ?: -3
        msg = json?.optString("msg")
    }

    companion object {
        fun parse(json: JSONObject?) = BaseRsp().apply { read(json) }
    }
}
