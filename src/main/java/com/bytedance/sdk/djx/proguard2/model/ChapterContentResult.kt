/*
 * Parses a chapter-content answer, keeping its HTML as raw text.
 */
package com.bytedance.sdk.djx.proguard2.model

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONObject

/** One chapter's text: `data.content` is HTML, a `<title>` and `<p idx="n">` paragraphs in its body. */
class ChapterContentResult : BaseRsp() {
    var content: String = ""

    companion object {
        fun parse(json: JSONObject): ChapterContentResult = ChapterContentResult().apply {
            // read fills the base fields such as code and msg before content is taken.
            read(json)
            content = JSON.getString(json.optJSONObject("data"), "content")
        }
    }
}
