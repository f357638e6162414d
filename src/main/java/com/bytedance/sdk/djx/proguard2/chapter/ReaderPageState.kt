/*
 * Extends ReaderState so that a page containing a LockLineMarker cannot be turned past. Once the
 * lock is resolved, unlockCurrentPage rebuilds the current page.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.controller.ReaderState
import com.bytedance.sdk.djx.proguard2.locker.line.LockLineMarker

/**
 * 阅读页面状态
 */
class ReaderPageState : ReaderState() {

    override fun canTurnPage(): Boolean {
        if (getLockLine() != null) {
            return false // 有锁定行
        }
        return super.canTurnPage()
    }

    /**
     * 获取当前页中的锁定行
     */
    fun getLockLine(): LockLineMarker? {
        // Scans the current page's lines in order and returns the first marker found.
        val pageData = currentPageData
        pageData.lineList.forEach { lineItem ->
            if (lineItem is LockLineMarker) {
                return lineItem
            }
        }
        return null
    }

    /**
     * 解锁当前页面
     */
    fun unlockCurrentPage() {
        // Does nothing when there is no target page. Otherwise the cache for that page index is
        // cleared before the refresh.
        val currentPageData = getTargetPageData() ?: return
        clearPageCache(currentPageData.index)
        refreshPage(currentPageData.index, true)
    }
}
