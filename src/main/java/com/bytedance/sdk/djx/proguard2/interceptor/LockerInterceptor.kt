/*
 * Runs the rest of the pipeline, then mutates the returned pages in place and returns the same
 * result. First every page gets the chapter id, the page count and a chapter index. Then each page
 * that PageLockHelper says should be locked for its chapter's ChapterData gets a locker line
 * appended. The locker line uses the supplied view when it has a positive measured height, and a
 * WatchVideoLockerLine otherwise.
 */
package com.bytedance.sdk.djx.proguard2.interceptor

import com.bytedance.sdk.djx.proguard2.chapter.ChapterData
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.locker.line.LockerViewLine
import com.bytedance.sdk.djx.proguard2.locker.line.WatchVideoLockerLine
import com.bytedance.sdk.djx.proguard2.model.LineItem
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.pipeline.Interceptor
import com.bytedance.sdk.djx.proguard2.pipeline.PageResult
import com.bytedance.sdk.djx.proguard2.pipeline.ReadSource
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.api.widget.AbsLockerView
import com.bytedance.sdk.nov.core.reader.PageLockHelper
import com.dragon.reader.lib.util.ScreenUtils

/**
 * 锁定页面拦截器
 * 用于标记需要锁定的页面
 */
class LockerInterceptor(
    private val lockerView: AbsLockerView?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): PageResult {
        val readSource = chain.source()
        val baseResult = chain.proceed(readSource)

        // Must run before marking, because markLockedPages looks up chapters by the chapterIndex
        // set here.
        amendPageData(readSource, baseResult.pageList)
        markLockedPages(baseResult.pageList, readSource.readerClient)

        return baseResult
    }

    /**
     * 修正页面数据信息
     */
    private fun amendPageData(source: ReadSource, pages: List<SinglePageData>) {
        val readerClient = source.readerClient
        val bookProvider = readerClient.bookInfoProvider
        val chapterInfo = source.chapterInfoProvider
        val totalCount = pages.size

        pages.forEach { pageData ->
            pageData.apply {
                chapterId = chapterInfo.chapterId
                pageCount = totalCount

                // 类型为 0 的页面使用书籍数据的索引
                if (type == 0) {
                    chapterIndex = bookProvider.bookData.dataIndex
                } else {
                    chapterIndex = chapterInfo.chapterIndex
                }
            }
        }
    }

    /**
     * 标记需要锁定的页面
     */
    private fun markLockedPages(pages: List<SinglePageData>, readerClient: ReaderClient) {
        pages.forEach { pageData ->
            val chapterData = readerClient.container.getItem(pageData.chapterIndex) as? ChapterData
            if (chapterData != null && PageLockHelper.shouldLockPage(pageData, chapterData)) {
                lockPage(pageData, readerClient)
            }
        }
    }

    /**
     * 锁定页面
     */
    private fun lockPage(pageData: SinglePageData, readerClient: ReaderClient) {
        // Both branches reach lockPageWithView, so a null view ends up with the default
        // WatchVideoLockerLine.
        lockerView?.let {
            lockPageWithView(pageData, readerClient, it)
        } ?: run {
            lockPageWithView(pageData, readerClient, null)
        }
    }

    /**
     * 使用指定视图锁定页面
     */
    private fun lockPageWithView(
        pageData: SinglePageData,
        readerClient: ReaderClient,
        lockerView: AbsLockerView?
    ) {
        val rect = readerClient.rectProvider.getVisibleRect()

        val lockerLine: LineItem
        if (lockerView != null && lockerView.measureHeight > 0) {
            lockerLine = LockerViewLine(lockerView, lockerView.measureHeight.toFloat())
        } else {
            lockerLine = WatchVideoLockerLine(HostContext.getContext())
        }

        // The height is the view's measured height if positive, otherwise 400dp in pixels. With
        // rect.bottom 2000, height 600 and decoration 50, the line top becomes 2000−600−50 = 1350,
        // so the line sits above the page decoration.
        val lockerHeight = lockerView?.measureHeight?.takeIf { it > 0 } ?: ScreenUtils.dpToPx(HostContext.getContext(), 400f)
        val lineTop = rect.bottom - lockerHeight
        val decorationHeight = readerClient.getPageDrawHelper().getDecorationHeight()
        val correctedTop = lineTop - decorationHeight

        lockerLine.setPosition(rect.left, correctedTop, rect.width())
        // Appended after the existing lines, which requires lineList to be mutable.
        pageData.lineList.add(lockerLine)
    }

    companion object
}
