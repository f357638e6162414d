// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.utils.HostContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.UUID

/**
 * HTTP for the content API over OkHttp: [post] and [get] start a request, answers reach the
 * NetCallback on the main thread. [getCommonParams] names this install (a device id kept in the
 * app's preferences), which the content service keeps the user's favourites and history under.
 */
object NetClient {
    private val client = OkHttpClient()
    private val main = Handler(Looper.getMainLooper())

    fun post() = NetBuilder.Req("POST")

    fun get() = NetBuilder.Req("GET")

    fun getCommonParams(): Map<String, String> {
        val prefs = HostContext.getContext().getSharedPreferences("djx_net", Context.MODE_PRIVATE)
        val id = prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
        return mapOf("device_id" to id)
    }

    internal fun send(builder: NetBuilder<out NetBuilder<*>>, request: Request, callback: NetCallback<String>) {
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                main.post { callback.onNetError(builder, -1, e.message, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                val body = response.use { it.body()?.string() }
                main.post {
                    if (response.isSuccessful) callback.onNetSuccess(builder, NetResponse(body))
                    else callback.onNetError(builder, response.code(), response.message(), null)
                }
            }
        })
    }
}
