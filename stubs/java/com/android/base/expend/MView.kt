// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.expend

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * View extensions, used as `import com.android.base.expend.MView.clickWithTrigger` or inside
 * `with(MView) { ... }`.
 */
object MView {
    /** Default window, in ms, within which a repeated click is ignored. */
    const val CLICK_INTERVAL = 600L

    private val lastClickOfView = WeakHashMap<View, Long>()
    private var lastClickOfAny = 0L

    /**
     * Sets a click listener that ignores repeat clicks coming within [time] ms.
     * - [isCheck] false: no repeat-click check at all, every click runs [listener].
     * - [needCheck] false: only this view's own previous click counts; by default a click is also
     *   ignored when any other view checked this way was clicked within [time] ms (stops two
     *   buttons tapped together from both acting).
     */
    fun <T : View> T.clickWithTrigger(
        time: Long = CLICK_INTERVAL,
        isCheck: Boolean = true,
        needCheck: Boolean = true,
        listener: (T) -> Unit
    ) {
        setOnClickListener {
            @Suppress("UNCHECKED_CAST")
            val view = it as T
            if (!isCheck || acceptClick(view, time, needCheck)) listener(view)
        }
    }

    private fun acceptClick(view: View, time: Long, shared: Boolean): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = if (shared) maxOf(lastClickOfView[view] ?: 0L, lastClickOfAny) else lastClickOfView[view] ?: 0L
        if (last != 0L && now - last < time) return false
        lastClickOfView[view] = now
        if (shared) lastClickOfAny = now
        return true
    }
}
