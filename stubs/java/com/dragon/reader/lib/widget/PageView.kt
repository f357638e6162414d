// Stand-in for the reader's page renderer (com.dragon.reader.lib), which can't be had: one page at a time, no animation.
package com.dragon.reader.lib.widget

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

/** One page: [drawer] draws it on this view's canvas and adds the views it hosts. */
class PageView(context: Context) : FrameLayout(context) {
    var drawer: ((PageView, Canvas) -> Unit)? = null

    init {
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        drawer?.invoke(this, canvas)
    }
}
