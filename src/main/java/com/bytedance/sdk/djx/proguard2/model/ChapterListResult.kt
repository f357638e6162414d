/*
 * Keeps the chapter array unparsed, so that CatalogRequest can turn each element into ChapterData.
 */
package com.bytedance.sdk.djx.proguard2.model

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.utils.JSON
import org.json.JSONArray
import org.json.JSONObject

/**
 * A story's chapters: `data` holds one object a chapter (`index`, `name`, `p_counts`, `unlock_points`),
 * the form ChapterData.fromJson reads.
 */
class ChapterListResult : BaseRsp() {
    var data: JSONArray? = null

    companion object {
        fun parse(json: JSONObject): ChapterListResult = ChapterListResult().apply {
            read(json)
            // A missing array leaves data null, which CatalogRequest treats as nothing to deliver.
            data = JSON.getJsonArray(json, "data")
        }
    }
}
