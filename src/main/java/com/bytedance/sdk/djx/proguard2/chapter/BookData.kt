/*
 * Wraps a NovStory as a DataItem whose key is the story id as a string, and can build one from a
 * JSON object. Title and visibility are set once at construction, while equality, hashing and the
 * string form depend only on the wrapped story.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.model.DataItem
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.nov.api.model.NovStory
import org.json.JSONObject

/**
 * 书籍数据，包装 NovStory
 */
class BookData(val story: NovStory) : DataItem(story.id.toString()) {

    /**
     * The title is copied from the story, and every new item starts visible.
     */
    init {
        title = story.title
        isVisible = true
    }

    companion object BookDataFactory {
        /**
         * Each story field is read by its JSON key. favorite_state counts as favorited only when
         * the string equals "1", and progress is read as a double and then narrowed to Float.
         */
        fun fromJson(json: JSONObject): BookData {
            val story = NovStory(
                JSON.getInt(json, "book_id"),
                JSON.getString(json, "title"),
                JSON.getString(json, "desc"),
                JSON.getString(json, "author"),
                JSON.getString(json, "cover_image"),
                JSON.getInt(json, "category_id"),
                JSON.getString(json, "category_name"),
                JSON.getInt(json, "total"),
                JSON.getLong(json, "create_time"),
                JSON.getInt(json, "index"),
                JSON.getDouble(json, "progress").toFloat(),
                JSON.getInt(json, "stats_count"),
                JSON.getString(json, "favorite_state") == "1",
                JSON.getString(json, "favorite_time")
            )

            return BookData(story)
        }
    }

    /**
     * Only the story is compared, so title or visibility held by DataItem never affects equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookData) return false

        if (story != other.story) return false

        return true
    }

    override fun hashCode(): Int {
        return story.hashCode()
    }

    override fun toString(): String {
        return "NovBookData(story=$story)"
    }
}
