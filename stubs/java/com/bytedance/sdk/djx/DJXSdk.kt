// Stand-in for the drama SDK's API (com.bytedance.sdk.djx), which can't be had here: start reads the
// settings file that ships in the app's assets, and the service signs a user in from a signed string.
package com.bytedance.sdk.djx

import android.content.Context
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import org.json.JSONObject
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A widget the SDK hands the app (the story home). */
interface IDJXWidget

interface IDJXRouter {
    /** The SDK needs a signed-in user. */
    fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?)
}

abstract class IDJXPrivacyController {
    open fun isTeenagerMode(): Boolean = false
}

class DJXSdkConfig private constructor(val newUser: Boolean) {
    var router: IDJXRouter? = null
    private var privacyController: IDJXPrivacyController? = null

    fun setPrivacyController(controller: IDJXPrivacyController) {
        privacyController = controller
    }

    class Builder {
        private var newUser = false
        fun newUser(newUser: Boolean) = apply { this.newUser = newUser }
        fun build() = DJXSdkConfig(newUser)
    }
}

object DJXSdk {

    fun interface StartListener {
        fun onStartComplete(success: Boolean, message: String?)
    }

    private var context: Context? = null
    private var settingFile = ""
    private var config: DJXSdkConfig? = null
    private var started = false

    @JvmStatic
    fun init(context: Context, settingFile: String, config: DJXSdkConfig) {
        this.context = context.applicationContext
        this.settingFile = settingFile
        this.config = config
    }

    /** Succeeds when init came first and the settings file names a site id. */
    @JvmStatic
    fun start(listener: StartListener) {
        val siteId = try {
            context?.assets?.open(settingFile)?.reader()?.use { JSONObject(it.readText()).optString("site_id") }
        } catch (e: Exception) {
            null
        }
        started = !siteId.isNullOrEmpty()
        listener.onStartComplete(started, if (started) "site $siteId" else "no site id in '$settingFile'")
    }

    @JvmStatic
    fun isStartSuccess() = started
}

interface IDJXService {
    val isLogin: Boolean

    /** "key=value&..." of the params with nonce and timestamp, sorted, then "&sign=" its HMAC-SHA256. */
    fun getSignString(secretKey: String, nonce: String, timestamp: Long, params: Map<String, Any>): String

    fun login(signString: String, callback: IDJXCallback<DJXUser>)

    fun logout(callback: IDJXCallback<DJXUser>)

    interface IDJXCallback<T> {
        fun onSuccess(data: T?, others: DJXOthers?)
        fun onError(code: Int, msg: String?)
    }
}

object EMBaseSdk {
    private var user: DJXUser? = null

    private val service = object : IDJXService {
        override val isLogin get() = user != null

        override fun getSignString(secretKey: String, nonce: String, timestamp: Long, params: Map<String, Any>): String {
            val body = (params + mapOf("nonce" to nonce, "timestamp" to timestamp)).toSortedMap()
                .entries.joinToString("&") { "${it.key}=${it.value}" }
            val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secretKey.toByteArray(), "HmacSHA256")) }
            return body + "&sign=" + mac.doFinal(body.toByteArray()).joinToString("") { "%02x".format(it) }
        }

        /** Signs in the string's "ouid"; needs a started SDK and a signed string. */
        override fun login(signString: String, callback: IDJXService.IDJXCallback<DJXUser>) {
            // Only checks that an ouid and a sign are present; the signature itself is never
            // verified here, unlike the real SDK, which has its server check the signed string
            // before signing the user in.
            val fields = signString.split("&").associate { it.substringBefore("=") to it.substringAfter("=", "") }
            val ouid = fields["ouid"].orEmpty()
            when {
                !DJXSdk.isStartSuccess() -> callback.onError(-1, "sdk not started")
                ouid.isEmpty() || fields["sign"].isNullOrEmpty() -> callback.onError(-2, "bad sign string")
                else -> DJXUser(ouid).let { user = it; callback.onSuccess(it, DJXOthers()) }
            }
        }

        override fun logout(callback: IDJXService.IDJXCallback<DJXUser>) {
            user = null
            callback.onSuccess(null, null)
        }
    }

    @JvmStatic
    fun service(): IDJXService = service
}
