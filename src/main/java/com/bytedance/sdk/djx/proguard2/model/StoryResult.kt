/*
 * Parses a page of stories into BookData objects plus an optional more flag.
 */
package com.bytedance.sdk.djx.proguard2.model

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.proguard2.chapter.BookData
import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

/** A page of stories: `data` holds the books, `has_more` whether another page follows (null when not said). */
class StoryResult : BaseRsp() {
    var data: List<BookData>? = null
    var hasMore: Boolean? = null

    companion object {
        fun parse(json: JSONObject): StoryResult = StoryResult().apply {
            read(json)
            // has checks for presence, so an absent has_more stays null and callers can tell it
            // apart from false.
            hasMore = if (json.has("has_more")) json.optBoolean("has_more") else null
            // Each element must be an object, since getJSONObject throws otherwise.
            data = JSON.getJsonArray(json, "data")?.let { a -> (0 until a.length()).map { BookData.fromJson(a.getJSONObject(it)) } }
        }
    }
}
