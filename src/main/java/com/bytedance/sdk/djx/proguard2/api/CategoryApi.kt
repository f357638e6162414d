/*
 * Requests the category list with the shared common parameters and turns the string reply into a
 * CategoryResult for an optional IApiCallback. Network errors pass straight through with a null
 * result. A parsed reply reaches onApiSuccess only when isOk holds; otherwise onApiFailure gets
 * its code, a message and the result itself.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.text.TextUtils
import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.ErrCode
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.net.cb.NetCallback
import com.bytedance.sdk.djx.net.req.NetBuilder
import com.bytedance.sdk.djx.net.req.NetResponse
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.proguard2.model.CategoryResult
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.djx.utils.LG
import org.json.JSONObject

/**
 * 分类相关API
 */
object CategoryApi {

    /**
     * 将返回的JSON解析为分类结果
     */
    private fun parseCategory(json: JSONObject?): CategoryResult = CategoryResult.parse(json)

    fun fetchCategories(callback: IApiCallback<CategoryResult>?) {
        // The GET carries only the common parameters, and CategoryCallback reports the outcome.
        NetClient.get().url(UrlConfig.categoryUrl()).params(NetClient.getCommonParams()).go(CategoryCallback(callback))
    }

    class CategoryCallback(private val callback: IApiCallback<CategoryResult>?) :
        NetCallback<String>() {
        override fun onNetError(builder: NetBuilder<out NetBuilder<*>>?, code: Int, message: String?, throwable: Throwable?) {
            callback?.onApiFailure(code, message, null)
        }

        override fun onNetSuccess(builder: NetBuilder<out NetBuilder<*>>?, response: NetResponse<String>?) {
            try {
                val data = JSON.build(response?.data)
                val result = parseCategory(data)
                if (result.isOk) {
                    callback?.onApiSuccess(result)
                } else {
                    var code = result.code
                    var msg = result.msg
                    // An empty server message is replaced by the ErrCode text for the same code.
                    if (TextUtils.isEmpty(msg)) {
                        msg = ErrCode.msg(code)
                    }
                    callback?.onApiFailure(code, msg, result)
                }
            } catch (e: Throwable) {
                // Any exception from building, parsing or the callback itself ends here and is
                // reported as code -2 with no result.
                LG.e("NovCategoryApi", "callback error", e)
                callback?.onApiFailure(-2, ErrCode.msg(-2), null)
            }
        }

    }

}
