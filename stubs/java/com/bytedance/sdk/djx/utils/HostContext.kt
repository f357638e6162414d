// Replacement for the content SDK's own HTTP and JSON helpers, which can't be had: written from their callers.
package com.bytedance.sdk.djx.utils

import android.content.Context
import com.android.base.application.BaseApp

/** The host app's context. */
object HostContext {
    @JvmStatic
    fun getContext(): Context = BaseApp.instance()
}
