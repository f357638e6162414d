/*
 * Stateless helpers for the reader's lock and view steps. The lock checks compare a page's index,
 * counted from 0, with lock points counted from 1.
 */
package com.bytedance.sdk.nov.core.reader

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.chapter.ChapterData
import com.bytedance.sdk.djx.proguard2.locker.line.LockLineMarker
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.page.PageData
import com.bytedance.sdk.nov.api.model.NovPage

object PageLockHelper {
    /** Locked when its chapter has a point still locked at or before the page (points count pages from 1). */
    fun shouldLockPage(page: SinglePageData, chapter: ChapterData) =
        chapter.lockPoints.any { !it.isUnlocked && it.index <= page.index + 1 }
}

object ReaderPageHelper {
    /** Ad pages and pages already locked get no locker from the app. */
    fun shouldSkipLock(page: SinglePageData) = page is PageData || page.lineList.any { it is LockLineMarker }

    fun toNovPage(page: SinglePageData) = NovPage(page.chapterId, page.index)
}

object ReaderViewHelper {
    /**
     * Hosts [view] in the page view [container] at [rect] (centred when the rect is empty), or with
     * [alignBottom] at the bottom, [bottomOffset] above it. A view already there stays as it is.
     */
    fun addView(container: ViewGroup, view: View, rect: RectF, alignBottom: Boolean = false, bottomOffset: Int = 0) {
        // A view held by another container is detached first, since Android refuses to add a child
        // that still has a parent.
        if (view.parent === container) return
        (view.parent as? ViewGroup)?.removeView(view)
        // A side that is not positive becomes WRAP_CONTENT; RectF(10, 20, 110, 70) gives 100 by 50
        // with a left margin of 10 and a top margin of 20.
        val params = FrameLayout.LayoutParams(if (rect.width() > 0) rect.width().toInt() else FrameLayout.LayoutParams.WRAP_CONTENT, if (rect.height() > 0) rect.height().toInt() else FrameLayout.LayoutParams.WRAP_CONTENT)
        params.leftMargin = rect.left.toInt()
        when {
            // Bottom alignment is chosen even for an empty rect and keeps rect.left as the left
            // margin.
            alignBottom -> { params.gravity = Gravity.BOTTOM; params.bottomMargin = bottomOffset }
            rect.isEmpty -> { params.gravity = Gravity.CENTER; params.leftMargin = 0 }
            else -> params.topMargin = rect.top.toInt()
        }
        container.addView(view, params)
    }
}
