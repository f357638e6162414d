/*
 * Describes a reading position as a catalog index plus a chapter id, and the interface through
 * which catalog code reads progress and asks for rows.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.page.IndexedItem

/** A place in a book: the chapter's position in the catalog ([index]) and its id. */
class BookIndex(val index: Int, private val chapterId: String) {
    fun getChapterId() = chapterId
}

/** The catalog's source: the reading progress, and loading of a row that has no title yet. */
interface IndexProvider {
    val progress: BookIndex

    fun fetchCatalogItem(position: Int)
}
