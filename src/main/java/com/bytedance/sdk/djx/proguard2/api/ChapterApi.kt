/*
 * Holds two callbacks that turn a string network reply into either chapter content or a chapter
 * list result for an optional IApiCallback. Both follow the same path. A network error is
 * forwarded with a null result, and a reply that JSON.build returns as null fails with code -3. A
 * parsed result goes to onApiSuccess when isOk holds; otherwise it goes to onApiFailure with its
 * code, a filled-in message and the result. Neither class sends a request; each only handles the
 * reply.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.text.TextUtils
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.model.ChapterContentResult
import com.bytedance.sdk.djx.proguard2.model.ChapterListResult
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.djx.utils.LG

/**
 * 章节相关API
 */
object ChapterApi {

    /**
     * 章节内容回调
     */
    class ChapterContentCallback(private val callback: IApiCallback<ChapterContentResult>?): NetCallback<String>() {
        override fun onNetError(
            builder: NetBuilder<out NetBuilder<*>>?,
            code: Int,
            message: String?,
            throwable: Throwable?
        ) {
            // The network code and message are forwarded as given, with no result object.
            callback?.onApiFailure(code, message, null)
        }

        override fun onNetSuccess(
            builder: NetBuilder<out NetBuilder<*>>?,
            response: NetResponse<String>?
        ) {
            try {
                val data = JSON.build(response?.data)
                // A null from JSON.build stops here with code -3, so parse never receives null.
                if(data==null){
                    val code = -3
                    val message =  ErrCode.msg(code)
                    LG.w("NovReaderApi", "getChapterContent error: code = $code, msg = $message")
                    callback?.onApiFailure(code, message, null)
                    return
                }

                val result = ChapterContentResult.parse(data)
                if (result.isOk) {
                    callback?.onApiSuccess(result)
                } else {
                    val code = result.code
                    var message = result.msg
                    // For example, a failing result with an empty msg is reported with
                    // ErrCode.msg(result.code) instead.
                    if (TextUtils.isEmpty(message)) {
                        message = ErrCode.msg(code)
                    }
                    callback?.onApiFailure(code, message, result)
                }
            } catch (e: Throwable) {
                // Exceptions from building, parsing or the callback's own onApiSuccess land here
                // and become code -2 with no result.
                LG.e("NovReaderApi", "callback error", e)
                callback?.onApiFailure(
                    -2, ErrCode.msg(-2),
                    null
                )
            }
        }

    }

    /**
     * 章节列表回调
     */
    class ChapterListCallback(private val callback: IApiCallback<ChapterListResult>?): NetCallback<String>() {
        override fun onNetError(
            builder: NetBuilder<out NetBuilder<*>>?,
            code: Int,
            message: String?,
            throwable: Throwable?
        ) {
            callback?.onApiFailure(code, message, null)
        }

        override fun onNetSuccess(
            builder: NetBuilder<out NetBuilder<*>>?,
            response: NetResponse<String>?
        ) {
            try {
                val data = JSON.build(response?.data)
                // This is the same null check as in the content callback, logged as a chapter list
                // failure.
                if(data==null){
                    val code = -3
                    val message =  ErrCode.msg(code)
                    LG.w("NovReaderApi", "getChapterList error: code = $code, msg = $message")
                    callback?.onApiFailure(code, message, null)
                    return
                }

                val result = ChapterListResult.parse(data)
                if (result.isOk) {
                    callback?.onApiSuccess(result)
                } else {
                    val code = result.code
                    var message = result.msg
                    if (TextUtils.isEmpty(message)) {
                        message = ErrCode.msg(code)
                    }
                    callback?.onApiFailure(code, message, result)
                }
            } catch (e: Throwable) {
                // As in the content callback, every exception here is logged and then reported as
                // -2.
                LG.e("NovReaderApi", "callback error", e)
                callback?.onApiFailure(
                    -2, ErrCode.msg(-2),
                    null
                )
            }
        }

    }
}
