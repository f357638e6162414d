/*
 * Maps each book to the story it already holds, keeping order and count.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.nov.api.model.NovStory

/** Turns the books of a story result into the stories callers get. */
object StoryConverter {
    fun convert(books: List<BookData>): List<NovStory> = books.map { it.story }
}
