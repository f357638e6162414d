/*
 * The single instance keeps the params of the latest launch: they are set before the activity
 * starts, so it can read them, and they are never cleared. FLAG_ACTIVITY_NEW_TASK is always added,
 * which Android needs when an activity is started from a context that is not an activity.
 */
package com.bytedance.sdk.nov.core.reader

import android.content.Intent
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams

/** Starts the reader activity on [params] (kept here: listeners and views don't go in an intent). */
class ReaderLauncher private constructor() {
    var params: NovWidgetReaderParams? = null
        private set

    /** [flags] are added to the intent's. */
    fun launch(flags: Int, params: NovWidgetReaderParams) {
        this.params = params
        val context = HostContext.getContext()
        context.startActivity(Intent(context, NovReaderActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or flags))
    }

    companion object {
        val instance = ReaderLauncher()
    }
}
