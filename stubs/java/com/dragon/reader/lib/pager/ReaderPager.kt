// Stand-in for the reader's page renderer (com.dragon.reader.lib), which can't be had: one page at a time, no animation.
package com.dragon.reader.lib.pager

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.dragon.reader.lib.widget.PageView

/** Shows one page ([pageView]); a tap tells [turner] -1 (left third: previous), 1 (right third: next) or 0 (middle). */
class ReaderPager(context: Context) : FrameLayout(context) {
    val pageView = PageView(context).also { addView(it) }
    var turner: ((Int) -> Unit)? = null

    fun next() = turner?.invoke(1)

    fun previous() = turner?.invoke(-1)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            turner?.invoke(if (event.x < width / 3f) -1 else if (event.x > width * 2 / 3f) 1 else 0)
        }
        return true
    }
}
