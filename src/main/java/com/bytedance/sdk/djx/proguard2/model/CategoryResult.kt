/*
 * Parses the category-list answer into NovCategory objects, on top of the base response fields.
 */
package com.bytedance.sdk.djx.proguard2.model

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.utils.JSON
import com.bytedance.sdk.nov.api.model.NovCategory
import org.json.JSONObject

/** The category list: `data` holds `{id, name}` objects. */
class CategoryResult : BaseRsp() {
    var data: List<NovCategory>? = null

    companion object {
        fun parse(json: JSONObject?): CategoryResult = CategoryResult().apply {
            read(json)
            // A missing array leaves data null, and an element that is not an object makes
            // getJSONObject throw.
            data = JSON.getJsonArray(json, "data")?.let { a ->
                (0 until a.length()).map { a.getJSONObject(it).let { o -> NovCategory(JSON.getInt(o, "id"), JSON.getString(o, "name")) } }
            }
        }
    }
}
