/*
 * Base for drawing around a page's text. ReaderClient attaches and detaches its draw helper's
 * decoration on the pager's page view, and subclasses draw in onDraw.
 */
package com.bytedance.sdk.djx.proguard2.decor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.reader.ReaderConfig
import com.dragon.reader.lib.util.ReaderUtils
import com.dragon.reader.lib.widget.PageView

/** Draws on a page outside its lines, in [pageRect], the strip at the page's bottom. */
abstract class ReaderDecoration {
    lateinit var readerConfig: ReaderConfig
    val pageRect = Rect()
    protected var cachedTheme = 0

    open fun onAttach(singlePageView: PageView) {}

    open fun onDetach(singlePageView: PageView) {}

    /** May shrink the page's text rect. */
    open fun adjustPageRect(singlePageView: PageView, pageRect: Rect) {}

    open fun layoutBattery(singlePageView: PageView) {}

    abstract fun onDraw(spd: SinglePageData?, canvas: Canvas, pageRect: Rect, singlePageView: FrameLayout, paint: Paint)

    /** Pages without lines get no decoration. */
    open fun skipPage(spd: SinglePageData) = spd.lineList.isEmpty()

    protected fun setupPaint(paint: Paint) {
        paint.isAntiAlias = true
        // A null typeface returns the paint to the default face, dropping any face that earlier
        // drawing set.
        paint.typeface = null
    }

    /**
     * 12 dp converted to pixels for the screen's density.
     */
    protected fun textSize(context: Context) = ReaderUtils.dp2px(context, 12f).toFloat()

    /** How far into its chapter the page is, e.g. page 2 of 4 is "50%". */
    protected fun getPagePercent(context: Context, spd: SinglePageData) =
        "${(spd.index + 1) * 100 / maxOf(spd.pageCount, 1)}%"
}
