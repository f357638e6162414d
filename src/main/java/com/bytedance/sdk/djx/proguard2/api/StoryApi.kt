/*
 * Builds a form-encoded POST for a page of stories from NovStoryParams and hands the reply to
 * StoryCallback, which parses it into a StoryResult for an optional IApiCallback. fetchStories
 * starts from the common parameters and adds each filter only when it holds a value, while page,
 * num and order are always sent. The callback forwards network errors and fails with -3 when
 * JSON.build returns null. Otherwise it reports success, or the result's code and message.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.text.TextUtils
import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.model.StoryResult
import com.bytedance.sdk.djx.proguard2.common.util.IdJoiner
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.djx.utils.LG

/**
 * 故事列表相关API
 */
object StoryApi {

    /**
     * 按条件分页获取故事列表
     */
    fun fetchStories(storyParams: NovStoryParams, callback: IApiCallback<StoryResult>?) {
        // Copying into a new map means the additions below change only this map, not the common
        // parameter map.
        val params = HashMap<String, String>()
        params.putAll(NetClient.getCommonParams())
        // Null and empty strings are both skipped, so no empty title or wildcard key is sent.
        storyParams.title?.takeIf { it.isNotEmpty() }?.let {
            params["title"] = it
        }
        storyParams.wildcard?.takeIf { it.isNotEmpty() }?.let {
            params["wildcard"] = it
        }
        // Only positive ids are sent; null, 0 or a negative value leaves out category_id.
        storyParams.categoryId?.takeIf { it>0 }?.let {
            params["category_id"] = it.toString()
        }
        // An empty list omits book_ids; otherwise IdJoiner joins the ids into one value.
        storyParams.bookIds.takeIf { it.isNotEmpty() }?.let {
            params["book_ids"] = IdJoiner.join(storyParams.bookIds)
        }

        // With default params, for example, only the common keys plus page=1, num=20 and order=0
        // are sent.
        params["page"] = storyParams.page.toString()
        params["num"] = storyParams.num.toString()
        params["order"] = storyParams.order.toString()

        NetClient.post().url(UrlConfig.storyUrl()
        ).addHeader("Content-Type", "application/x-www-form-urlencoded")
            .params(params)
            .go(StoryCallback(callback))
    }

    data class NovStoryParams(var title:String?=null, var wildcard:String?=null, var categoryId:Int?=null,
                           var bookIds:List<String> = emptyList(), var page:Int = 1, var num:Int = 20, var order:Int = 0)

    /**
     * 故事列表回调
     */
    class StoryCallback(private val callback: IApiCallback<StoryResult>?): NetCallback<String>() {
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
                if(data==null){
                    val code = -3
                    val message =  ErrCode.msg(code)
                    LG.w("NovStoryApi", "getStory error: code = $code, msg = $message")
                    callback?.onApiFailure(code, message, null)
                    return
                }

                val result = StoryResult.parse(data)
                if (result.isOk) {
                    callback?.onApiSuccess(result)
                } else {
                    val code = result.code
                    var message = result.msg
                    if (TextUtils.isEmpty(message)) {
                        // An empty msg falls back to the ErrCode text for the result's code.
                        message = ErrCode.msg(code)
                    }
                    callback?.onApiFailure(code, message, result)
                }
            } catch (e: Throwable) {
                LG.e("NovStoryApi", "callback error", e)
                callback?.onApiFailure(
                    -2, ErrCode.msg(-2),
                    null
                )
            }
        }

    }
}
