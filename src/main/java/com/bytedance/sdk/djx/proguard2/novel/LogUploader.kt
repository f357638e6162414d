/*
 * Posts one reading log, made of a story id and a chapter index, to the log address with the
 * common parameters.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.model.NovLog

/** Sends reading logs to the content service; nobody waits for the answer, failures are logged. */
object LogUploader {

    fun upload(log: NovLog) {
        // Both values are sent as strings, and ReaderClient sends the index one-based.
        val params = NetClient.getCommonParams() + mapOf("book_id" to "${log.storyId}", "index" to "${log.index}")
        // The call returns at once, and nothing retries a failure.
        NetClient.post().url(UrlConfig.logUrl()).params(params).go(object : NetCallback<String>() {
            override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, code: Int, message: String?, throwable: Throwable?) {
                LG.w("NovLogUploader", "upload failed: code = $code, msg = $message")
            }

            // A success is ignored entirely, even if its body reports an error.
            override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) = Unit
        })
    }
}
