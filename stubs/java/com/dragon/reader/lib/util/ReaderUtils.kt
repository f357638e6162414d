// Stand-in for the reader's page renderer (com.dragon.reader.lib), which can't be had: its helpers as the reader calls them.
package com.dragon.reader.lib.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReaderUtils {
    fun refresh(view: View) = view.invalidate()

    fun dp2px(context: Context, dp: Float) = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    fun formatDate(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}

object ScreenUtils {
    fun dpToPx(context: Context, dp: Float) = ReaderUtils.dp2px(context, dp)
}

/** dp to px ([a]). */
object f {
    fun a(context: Context, dp: Float) = ReaderUtils.dp2px(context, dp)
}

/** A receiver of [register]ed actions, handed to [onAction]; with sticky true the last sticky broadcast comes at once. */
abstract class AbstractReceiver(private val context: Context) : BroadcastReceiver() {
    abstract fun onAction(context: Context, intent: Intent, action: String)

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let { onAction(context, intent, it) }
    }

    fun register(sticky: Boolean, vararg actions: String) {
        val filter = IntentFilter().apply { actions.forEach { addAction(it) } }
        val last = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED)
        else context.registerReceiver(this, filter)
        if (sticky && last != null) onReceive(context, last)
    }

    fun unregister() = context.unregisterReceiver(this)
}
