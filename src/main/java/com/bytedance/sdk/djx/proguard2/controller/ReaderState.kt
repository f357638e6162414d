/*
 * Holds the open chapter's page list and current position, and calls its client to rebuild and
 * show pages.
 */
package com.bytedance.sdk.djx.proguard2.controller

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.model.SinglePageData

/** The open chapter's pages and the one shown ([current]). */
open class ReaderState {
    lateinit var client: ReaderClient
    var pages: List<SinglePageData> = emptyList()
    var current = 0

    /**
     * Throws when current is out of range, whereas getTargetPageData gives null instead.
     */
    val currentPageData get() = pages[current]

    fun getTargetPageData() = pages.getOrNull(current)

    open fun canTurnPage() = pages.isNotEmpty()

    /** Builds the pages of the chapter holding page [index] anew. */
    fun clearPageCache(index: Int) {
        if (index in pages.indices) pages = client.buildPages()
    }

    /** Moves to page [index] (-1: the last) and shows it when [redraw]. */
    fun refreshPage(index: Int, redraw: Boolean) {
        // Example: with 3 pages, -1 and 7 both give 2; with no pages, current becomes -1.
        current = if (index < 0) pages.lastIndex else minOf(index, pages.lastIndex)
        if (redraw) client.show()
    }
}
