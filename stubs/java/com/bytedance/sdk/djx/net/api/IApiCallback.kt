// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.api

/** The parsed answer of an API call. */
interface IApiCallback<in T> {
    fun onApiSuccess(data: T?)

    fun onApiFailure(code: Int, message: String?, data: T?)
}
