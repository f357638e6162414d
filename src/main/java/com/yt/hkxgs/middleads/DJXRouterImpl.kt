/*
 * Answers the DJX SDK's login requests by running DJXHolder.csjLogin and reporting success true
 * once that login succeeds.
 */
package com.yt.hkxgs.middleads

import android.util.Log
import com.bytedance.sdk.djx.IDJXRouter
import com.bytedance.sdk.djx.IDJXService

class DJXRouterImpl : IDJXRouter {
    override fun onLogin(callback: IDJXService.IDJXCallback<Boolean>?) {
        Log.d("DJXRouterImpl", "onLogin")
        DJXHolder.csjLogin {
            callback?.onSuccess(true, null)
        }
    }

}
