/*
 * Sends the user's paged story lists and the favourite flag to the content service. Each call goes
 * through post, which merges the common parameters with its own and posts to a UrlConfig address.
 * List answers are parsed by StoryApi.StoryCallback and the flag answer by FlagCallback, and each
 * ends in the caller's callback, which may be null.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.text.TextUtils
import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.proguard2.model.StoryResult
import com.bytedance.sdk.djx.utils.JSON

/**
 * The user's own story lists: reading history ([fetchHistory]), favourites ([fetchFavorites]) and the
 * favourite flag ([updateFlag]).
 */
object StoryListApi {

    fun fetchHistory(page: Int, size: Int, callback: IApiCallback<StoryResult>?) =
        post(UrlConfig.historyUrl(), mapOf("page" to "$page", "num" to "$size"), StoryApi.StoryCallback(callback))

    fun fetchFavorites(page: Int, size: Int, callback: IApiCallback<StoryResult>?) =
        post(UrlConfig.favoriteListUrl(), mapOf("page" to "$page", "num" to "$size"), StoryApi.StoryCallback(callback))

    /**
     * true is sent as flag "1" and false as "0", with the book id unchanged.
     */
    fun updateFlag(id: String, flag: Boolean, callback: IApiCallback<BaseRsp>?) =
        post(UrlConfig.favoriteUrl(), mapOf("book_id" to id, "flag" to if (flag) "1" else "0"), FlagCallback(callback))

    private fun post(url: String, params: Map<String, String>, callback: NetCallback<String>) {
        // In the map sum the call's own keys come last, so they win over a common parameter of the
        // same name.
        NetClient.post().url(url).params(NetClient.getCommonParams() + params).go(callback)
    }

    /** Success when the body says code 0; an empty message falls back to the stock text. */
    private class FlagCallback(private val callback: IApiCallback<BaseRsp>?) : NetCallback<String>() {
        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, code: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(code, message, null)
        }

        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            val rsp = BaseRsp.parse(JSON.build(response?.data))
            if (rsp.isOk) {
                callback?.onApiSuccess(rsp)
            } else {
                // A refusal still passes the parsed response as data; e.g. code 3 with an empty
                // msg reports ErrCode.msg(3) as its text.
                callback?.onApiFailure(rsp.code, if (TextUtils.isEmpty(rsp.msg)) ErrCode.msg(rsp.code) else rsp.msg, rsp)
            }
        }
    }
}
