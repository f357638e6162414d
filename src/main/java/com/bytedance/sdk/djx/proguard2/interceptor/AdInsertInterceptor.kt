/*
 * Runs the rest of the pipeline first, then, when an ad provider is present, inserts ad pages at a
 * fixed page interval and renumbers the whole list. The rebuild is bracketed by recordStart and
 * recordEnd calls on the progress recorder for the current chapter. Ad pages wrap the provider's
 * view in a single CustomAdLine.
 */
package com.bytedance.sdk.djx.proguard2.interceptor

import android.view.View
import com.bytedance.sdk.djx.proguard2.locker.line.CustomAdLine
import com.bytedance.sdk.djx.proguard2.model.LineItem
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.page.PageData
import com.bytedance.sdk.djx.proguard2.pipeline.Interceptor
import com.bytedance.sdk.djx.proguard2.pipeline.PageResult
import com.bytedance.sdk.djx.proguard2.pipeline.ReadSource
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider

/**
 * 广告插入拦截器
 * 用于插入广告页面
 */
class AdInsertInterceptor(
    private val adPageProvider: INovMiddlePageAdProvider?
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): PageResult {
        val readSource = chain.source()
        // The chain proceeds first, so ads are inserted into the finished page list.
        val baseResult = chain.proceed(readSource)

        return if (adPageProvider != null) {
            insertAdPages(readSource, baseResult)
        } else {
            baseResult
        }
    }

    /**
     * 插入广告页面
     */
    private fun insertAdPages(source: ReadSource, result: PageResult): PageResult {
        val readerClient = source.readerClient
        val recorder = readerClient.progressRecorder
        val chapterInfo = source.chapterInfoProvider

        recorder.recordStart(chapterInfo.chapterId, chapterInfo.chapterIndex)

        val originalPages = result.pageList
        val totalCount = originalPages.size
        val adIndexes = calculateAdInsertPositions(totalCount, adPageProvider?.pageInterval)

        val finalPages = buildFinalPageList(originalPages, adIndexes)

        recorder.recordEnd(chapterInfo.chapterId, chapterInfo.chapterIndex)
        return PageResult(finalPages)
    }

    /**
     * 计算广告插入位置
     */
    private fun calculateAdInsertPositions(totalCount: Int, interval: Int?): Set<Int> {
        // A null or non-positive interval disables ads, and it also keeps the loop below from
        // never advancing.
        if (interval == null || interval <= 0) return emptySet()

        val positions = mutableSetOf<Int>()
        var currentPos = 0

        // Positions are indexes into the original pages. With 5 pages and interval 2, the loop
        // goes 0→2→4 and stops because 4 is not below 4, giving {2,4}. A position past the last
        // page, such as 6 for 5 pages with interval 3, is never matched.
        while (currentPos < totalCount - 1) {
            currentPos += interval
            positions.add(currentPos)
        }

        return positions
    }

    /**
     * 构建最终页面列表
     */
    private fun buildFinalPageList(
        originalPages: List<SinglePageData>,
        adPositions: Set<Int>
    ): List<SinglePageData> {
        val result = mutableListOf<SinglePageData>()

        for (i in 0 until originalPages.size) {
            // The ad goes before the original page at that index. If the provider returns no view,
            // the original page is still added.
            if (adPositions.contains(i)) {
                adPageProvider?.adPage?.let { adView ->
                    result.add(wrapAdView(adView))
                }
            }
            result.add(originalPages[i])
        }

        // 重新设置索引
        result.forEachIndexed { index, page ->
            page.index = index
        }

        return result
    }

    /**
     * 包装广告视图为页面数据
     */
    private fun wrapAdView(view: View): SinglePageData {
        // Index 0 is temporary, because buildFinalPageList renumbers every page afterward.
        val lineItem = createViewLine(view)
        return PageData(0, listOf(lineItem))
    }

    /**
     * 创建自定义广告行
     */
    private fun createViewLine(view: View): LineItem {
        return CustomAdLine(view)
    }
}
