/*
 * Starts the short-drama SDK after the ad SDK and signs the current user into it. init first
 * initializes CsjAdHolder with siteId, and only after it succeeds does doInitTask configure
 * DJXSdk, with a privacy controller that turns teenager mode off and DJXRouterImpl as the router,
 * and then start it. A failed start loops back through init while the shared retryCount allows,
 * and the final result goes to the callback and to a DPInitState event. csjLogin signs a request
 * carrying the user ID and logs in only when the service is not already logged in.
 */
package com.yt.hkxgs.middleads

import android.app.Application
import android.util.Log
import com.android.base.bus.channel.sendEvent
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.EMBaseSdk
import com.bytedance.sdk.djx.IDJXPrivacyController
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.djx.model.DJXUser
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.yt.hkxgs.middleads.const_.DPInitState
import com.yt.hkxgs.normalbus.storage.UserData
import timber.log.Timber

object DJXHolder {
    private const val TAG = "DJXHolder=%s"

    const val LOCK_SET = 2
    const val FREE_SET = 5
    
    const val PAY_SECRETKEY = ""
    const val siteId = "5455494"

    private var retryCount = 0

    fun init(application: Application, callback: ((Boolean) -> Unit)? = null) {
        CsjAdHolder.init(siteId, application, object : TTAdSdk.InitCallback {
            override fun success() {
                Log.e(TAG, "CsjAdHolder init success")
                doInitTask(application, callback)
            }

            // On this path DJXSdk is never initialized and the callback is not invoked; only the
            // DPInitState(false) event reports the failure.
            override fun fail(code: Int, msg: String?) {
                Log.e(TAG, "CsjAdHolder init fail: $code, $msg")
                sendEvent(DPInitState(false))
            }
        })
    }

    private fun doInitTask(application: Application, callback: ((Boolean) -> Unit)? = null) {
        val config = DJXSdkConfig.Builder()
            .newUser(true)
            .build()
        config.setPrivacyController(object : IDJXPrivacyController() {
            override fun isTeenagerMode(): Boolean {
                return false
            }
        })
        config.router = DJXRouterImpl()
        // The settings file name is built from siteId, giving "SDK_Setting_5455494.json".
        DJXSdk.init(application, "SDK_Setting_$siteId.json", config)

        DJXSdk.start { success, message ->
            Log.d(TAG, "doInitTask: $success, $message")
            // Retry initialization up to three times before reporting the result
            if (!success && retryCount < 3) {
                // A retry restarts from the ad SDK init. retryCount is private and only incremented, so
                // all init calls share the same retry budget for the life of the process.
                init(application, callback)
                retryCount++
            } else {
                // A start reaches this branch when it succeeds, or when it fails after retryCount
                // has already reached 3.
                callback?.invoke(success)
                sendEvent(DPInitState(success))
            }
        }
    }

    /**
     * Nothing happens if the service is already logged in, and callback is then never called; it
     * also isn't called on a login error or an exception.
     */
    fun csjLogin(callback: () -> Unit) {
        if (!EMBaseSdk.service().isLogin) {
            val nonce = SignUtil.nonce()
            // The timestamp is in seconds, not milliseconds.
            val timestamp = System.currentTimeMillis() / 1000
            val map = HashMap<String, Any>()
            // The signed parameter map holds only ouid, the current user ID from UserData.
            map["ouid"] = UserData.getUserId()
            try {
                val signString = EMBaseSdk.service().getSignString(
                    "YOUR_SECRET_KEY",
                    nonce,
                    timestamp, map
                )
                EMBaseSdk.service().login(
                    signString,
                    object : IDJXService.IDJXCallback<DJXUser> {
                        override fun onSuccess(data: DJXUser?, others: DJXOthers?) {
                            Timber.d(TAG, "登录穿山甲成功=")
                            callback()
                        }

                        override fun onError(code: Int, msg: String?) {
                            Timber.d(TAG, "登录穿山甲失败==$code==$msg")
                        }
                    })
            } catch (e: Exception) {

            }
        }
    }

    /**
     * 退出登录
     */
    fun logout() {
        // Both logout results are ignored, so callers get no signal that logout finished.
        EMBaseSdk.service().logout(object : IDJXService.IDJXCallback<DJXUser> {
            override fun onSuccess(data: DJXUser?, others: DJXOthers?) {

            }

            override fun onError(code: Int, msg: String?) {

            }

        })
    }
}
