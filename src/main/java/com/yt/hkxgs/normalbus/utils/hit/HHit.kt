/*
 * Builds each hit as a map holding the event name, user id, channel, time in milliseconds and
 * string properties. Gson serialises the map, and the shared Api.client posts it to the hit
 * address, returning before any answer comes.
 */
package com.yt.hkxgs.normalbus.utils.hit

import com.google.gson.Gson
import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.conf.ServerSetting
import com.yt.hkxgs.normalbus.network.base.Api
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.UserData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

/** Analytics hits, each posted as one JSON event to the hit address, in the background. */
object HHit {

    @JvmStatic
    fun startup() = send("startup")

    @JvmStatic
    fun appPageView(page: String) = send("AppPageView", "page" to page)

    /** A story step reached: [create] the story's name, [step] its chapter, [id] the story. */
    @JvmStatic
    fun pushDjInfo(create: String, step: String, id: String) = send("DjInfo", "create" to create, "step" to step, "id" to id)

    private fun send(event: String, vararg properties: Pair<String, String>) {
        // properties is empty for startup; the pairs become a JSON object.
        val hit = mapOf(
            "event" to event,
            "userId" to UserData.getUserId(),
            "channel" to AppInfoData.getChannel(),
            "time" to System.currentTimeMillis(),
            "properties" to mapOf(*properties),
        )
        val body = RequestBody.create(MediaType.get("application/json"), Gson().toJson(hit))
        val request = Request.Builder().url(ServerSetting.local(Host.apiHit())).post(body).build()
        // enqueue runs the call on the client's own threads, so callers never block; a failed post
        // is only logged, never retried.
        Api.client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Timber.w("hit $event not sent: $e")
            }

            // The body is never read, but the response is closed to release its connection.
            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
