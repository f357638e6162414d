/*
 * Defines the reader's model: catalog rows, parsed chapter parts, lines placed on a page, pages,
 * and the wrappers used in chapter loading.
 */
package com.bytedance.sdk.djx.proguard2.model

import android.graphics.RectF
import android.view.View
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.provider.ChapterInfoProvider
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs

/** A catalog row: a chapter's id ([index]) and title. */
open class IndexedItem(val index: String, private val title: String) {
    fun getTitle() = title
    fun getChapterId() = index
}

/** One part of a chapter's text: the title (type 1) or a paragraph (type 2, [idx] its number). */
class ChapterItem(val idx: Int, val text: String, val type: Int) {
    /**
     * Parts made without a number get idx -1.
     */
    constructor(text: String, type: Int) : this(-1, text, type)
}

/** One line on a page: a rect it takes ([setPosition], [getPageHeight] tall), drawn by [draw]. */
abstract class LineItem {
    private val rectF = RectF()

    fun getRectF() = rectF

    fun setPosition(left: Int, top: Int, width: Int) {
        // The rect is as tall as getPageHeight; e.g. left 10, top 100, width 300 and height 27
        // span 10,100 to 310,127.
        rectF.set(left.toFloat(), top.toFloat(), (left + width).toFloat(), top + getPageHeight())
    }

    abstract fun getPageHeight(): Float

    open fun draw(args: DrawArgs) {}

    open fun getAdView(): View? = null

    open fun onVisible() {}

    open fun onInvisible() {}
}

/** A page: its lines, its chapter, its place there ([index] of [pageCount]); text pages are type 1. */
open class SinglePageData(var index: Int, lineList: List<LineItem>) {
    /**
     * The given list is copied, so later changes to it don't reach the page, and processors may
     * add or remove lines here.
     */
    val lineList = lineList.toMutableList()
    var chapterId = ""
    var chapterIndex = 0
    var pageCount = 0
    var type = 0
}

class LoadArgs(val readerClient: ReaderClient, val id: String)

class LoadResult<T>(val bookInfo: ChapterInfoProvider, val data: T)
