// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net.req

import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.cb.NetCallback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

/** One request being built: [url], headers and [params] (form body for POST, query for GET), sent by [go]. */
open class NetBuilder<B : NetBuilder<B>>(private val method: String) {
    private var url = ""
    private val headers = LinkedHashMap<String, String>()
    private val params = LinkedHashMap<String, String>()

    @Suppress("UNCHECKED_CAST")
    private fun self() = this as B

    fun url(url: String): B = self().also { this.url = url }

    fun addHeader(name: String, value: String): B = self().also { headers[name] = value }

    fun params(params: Map<String, String>): B = self().also { this.params.putAll(params) }

    fun go(callback: NetCallback<String>) {
        val request = Request.Builder()
        headers.forEach { (k, v) -> request.header(k, v) }
        if (method == "GET") {
            val query = HttpUrl.get(url).newBuilder()
            params.forEach { (k, v) -> query.addQueryParameter(k, v) }
            request.url(query.build()).get()
        } else {
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v) }
            request.url(url).post(form.build())
        }
        NetClient.send(this, request.build(), callback)
    }

    class Req(method: String) : NetBuilder<Req>(method)
}
