/*
 * Small parts a reader client holds: a catalog container, one visible rect shared with its users,
 * and a timer that logs how long a chapter's page work took.
 */
package com.bytedance.sdk.djx.proguard2.client

import android.os.SystemClock
import com.bytedance.sdk.djx.proguard2.model.IndexedItem
import com.bytedance.sdk.djx.utils.LG

/** A book ([bookData]) and its catalog ([items], by position). */
open class Container<T>(val bookData: T) {
    val items = mutableListOf<IndexedItem>()

    /**
     * An index outside items gives null instead of throwing.
     */
    fun getItem(index: Int) = items.getOrNull(index)
}

/** The reader's visible rect. */
class RectProvider {
    private val rect = android.graphics.Rect()

    fun getVisibleRect() = rect
}

/** Times the work on a chapter's pages (logged). */
class ProgressRecorder {
    private var start = 0L

    fun recordStart(chapterId: String, chapterIndex: Int) {
        start = SystemClock.elapsedRealtime()
    }

    /**
     * Measures from the latest recordStart, whichever chapter that call was for.
     */
    fun recordEnd(chapterId: String, chapterIndex: Int) =
        LG.i("ProgressRecorder", "chapter $chapterIndex ($chapterId): ${SystemClock.elapsedRealtime() - start} ms")
}
