/*
 * Error handler that receives an API exception and does nothing.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.android.base.rxnet.exception.ApiException

private object PushCircleRbErrorHandler : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {

    }
}
