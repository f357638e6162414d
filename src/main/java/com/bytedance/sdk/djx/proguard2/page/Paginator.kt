/*
 * Lays a chapter's parts out as text lines on pages. Paginator reads the client's text rect,
 * breaks each part into the longest prefixes that fit its width, and stacks them from the top. It
 * starts a new page when a line would pass the bottom. TextLine draws each line at its rect in the
 * reader's text color.
 */
package com.bytedance.sdk.djx.proguard2.page

import android.graphics.Paint
import com.bytedance.sdk.djx.proguard2.pipeline.Interceptor
import com.bytedance.sdk.djx.proguard2.pipeline.PageResult
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs
import com.dragon.reader.lib.util.ReaderUtils

/** A line of text, [size] px high letters, 1.5 times that tall. */
class TextLine(val text: String, private val size: Float, private val bold: Boolean) : LineItem() {
    override fun getPageHeight() = size * 1.5f

    override fun draw(args: DrawArgs) {
        val paint = args.paint
        paint.textSize = size
        paint.isFakeBoldText = bold
        paint.color = args.readerClient.readerConfig.getTextColor()
        // The baseline is the rect's top plus the text size, so the letters sit inside the line's
        // rect.
        args.canvas.drawText(text, getRectF().left, getRectF().top + size, paint)
    }
}

/**
 * The last step of the chain: breaks the title (type 1, larger) and the paragraphs into lines no wider
 * than the client's text rect, and the lines into pages no taller than it (a page has one line at least).
 */
object Paginator : Interceptor {
    override fun intercept(chain: Interceptor.Chain): PageResult {
        val client = chain.source().readerClient
        val rect = client.textRect()
        val paint = Paint()
        val pages = mutableListOf<SinglePageData>()
        var lines = mutableListOf<LineItem>()
        var top = rect.top
        for (item in chain.source().items) {
            paint.textSize = ReaderUtils.dp2px(client.context, if (item.type == 1) 22f else 18f).toFloat()
            val text = item.text
            var start = 0
            do {
                // Each line takes at least one character, even one wider than the rect, so the
                // loop always advances; an empty text still gives one empty line.
                var end = minOf(start + 1, text.length)
                while (end < text.length && paint.measureText(text, start, end + 1) <= rect.width()) end++
                val line = TextLine(text.substring(start, end), paint.textSize, item.type == 1)
                // A line that doesn't fit closes the page unless the page is empty, so an
                // oversized line gets a page of its own.
                if (top + line.getPageHeight() > rect.bottom && lines.isNotEmpty()) {
                    pages.add(SinglePageData(pages.size, lines).also { it.type = 1 })
                    lines = mutableListOf()
                    top = rect.top
                }
                line.setPosition(rect.left, top, rect.width())
                lines.add(line)
                // top advances by the height truncated to an int, e.g. 40.5 becomes 40.
                top += line.getPageHeight().toInt()
                start = end
            } while (start < text.length)
        }
        // The last partial page is kept, and a chapter without parts still gives one empty page,
        // so the result is never empty.
        if (lines.isNotEmpty() || pages.isEmpty()) pages.add(SinglePageData(pages.size, lines).also { it.type = 1 })
        return PageResult(pages)
    }
}
