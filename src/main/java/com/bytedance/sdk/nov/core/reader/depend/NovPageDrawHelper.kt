/*
 * Lays out and draws one reader page for a ReaderClient. layout must come before draw, since it
 * sets the decoration's bottom strip that draw paints into.
 */
package com.bytedance.sdk.nov.core.reader.depend

import android.graphics.Canvas
import android.graphics.Paint
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs
import com.dragon.reader.lib.util.ReaderUtils
import com.dragon.reader.lib.widget.PageView

/** Lays the page out (the visible rect, the battery strip at its bottom) and draws a page: its lines, then battery and time. */
class NovPageDrawHelper(private val client: ReaderClient) {
    val decoration = BatteryTimeDecoration().also { it.readerConfig = client.readerConfig }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun getDecorationHeight() = decoration.getDecorationHeight()

    fun layout(view: PageView, width: Int, height: Int) {
        val pad = ReaderUtils.dp2px(view.context, 16f)
        val rect = client.rectProvider.getVisibleRect()
        // At 3 px per dp, a 1080 by 1920 view gives pad 48 and the rect 48, 48, 1032, 1872.
        rect.set(pad, pad, width - pad, height - pad)
        decoration.adjustPageRect(view, rect)
        // Set after adjustPageRect, so the 20 dp strip sits at the bottom of the adjusted rect.
        decoration.pageRect.set(rect.left, rect.bottom - ReaderUtils.dp2px(view.context, 20f), rect.right, rect.bottom)
        decoration.layoutBattery(view)
    }

    fun draw(page: SinglePageData, view: PageView, canvas: Canvas) {
        val args = DrawArgs(client, view, canvas, paint)
        // Lines draw first, so the decoration paints over them. They all share one Paint, so any
        // state a line leaves on it carries into the next.
        page.lineList.forEach { it.draw(args) }
        decoration.onDraw(page, canvas, decoration.pageRect, view, paint)
    }
}
