/*
 * Handles any API exception by ignoring its details and posting the EVENT_LOAD_FINISH tag.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.android.base.bus.channel.sendTag
import com.android.base.rxnet.exception.ApiException

private object MessageFlowErrorHandler : (ApiException) -> Unit {
    override fun invoke(exception: ApiException) {
        sendTag("EVENT_LOAD_FINISH")
    }
}
