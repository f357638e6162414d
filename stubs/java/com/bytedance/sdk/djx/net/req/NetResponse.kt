// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.req

/** The body of a successful answer. */
class NetResponse<T>(val data: T?)
