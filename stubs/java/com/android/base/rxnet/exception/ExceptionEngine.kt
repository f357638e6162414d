// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.rxnet.exception

import com.google.gson.JsonParseException
import org.json.JSONException
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLException

/**
 * Turns any Throwable from a request into an [ApiException] with a code and a message to show.
 */
object ExceptionEngine {
    const val UNKNOWN = 1000
    const val PARSE_ERROR = 1001
    const val NETWORK_ERROR = 1002
    const val HTTP_ERROR = 1003
    const val TIMEOUT_ERROR = 1004
    const val SSL_ERROR = 1005

    /** True for the local codes that mean the network, not the server, failed. */
    internal fun isNetworkError(code: Int): Boolean =
        code == NETWORK_ERROR || code == HTTP_ERROR || code == TIMEOUT_ERROR || code == SSL_ERROR

    @JvmStatic
    fun handleException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is HttpException -> ApiException(HTTP_ERROR, "网络错误(${e.code()})", e)
        is JsonParseException, is JSONException, is com.alibaba.fastjson.JSONException, is ParseException ->
            ApiException(PARSE_ERROR, "数据解析错误", e)
        is SocketTimeoutException -> ApiException(TIMEOUT_ERROR, "网络连接超时，请稍后重试", e)
        is SSLException -> ApiException(SSL_ERROR, "证书验证失败", e)
        is ConnectException, is UnknownHostException, is IOException ->
            ApiException(NETWORK_ERROR, "网络连接失败，请检查网络", e)
        else -> ApiException(UNKNOWN, "未知错误", e)
    }
}
