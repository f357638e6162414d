/*
 * A second ApiException handler that also ignores the exception entirely.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.android.base.rxnet.exception.ApiException

internal object AutoCashFlowErrorHandler7 : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
    }
}
