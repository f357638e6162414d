/*
 * A base item with an id, an optional title and a reading position, exposed again under book
 * names.
 */
package com.bytedance.sdk.djx.proguard2.model

import com.bytedance.sdk.djx.proguard2.chapter.BookIndex

/** An item the reader shows, known by its [id]; a book also keeps where it is read ([progress]). */
open class DataItem(val id: String) {
    var title: String? = null
    var isVisible = false
    var progress = BookIndex(0, "")

    val bookId get() = id
    /**
     * bookName never returns null, even without a title.
     */
    val bookName get() = title ?: ""
    val dataIndex get() = progress.index

    fun getBookIndex() = progress
}
