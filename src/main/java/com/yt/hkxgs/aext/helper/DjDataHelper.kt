/*
 * Converts drama records both ways between DPDrama and DjData through two changeDataTypeOne
 * overloads. Each overload builds a new object and sets the episode position to 1.
 */
package com.yt.hkxgs.aext.helper

import android.text.TextUtils
import com.bytedance.sdk.dp.DPDrama
import com.yt.hkxgs.aext.ui.videoplayer.data.dj.DjData

object DjDataHelper {
    const val CSJ_TYPE = "csj"
    fun changeDataTypeOne(d: DPDrama): DjData {
        return DjData().apply {
            id = d.id.toString()
            name = d.title
            cover = d.coverImage
            current = 1
            state = d.status
            total = d.total
            type = d.type
            intro = d.desc
        }
    }

    fun changeDataTypeOne(d: DjData): DPDrama {
        return DPDrama().apply {
            // Non-empty, digit-only ids are parsed, and anything else, such as "abc", becomes 0. A
            // digit string beyond Long range makes toLong throw.
            id = if (d.id.isNotEmpty() && TextUtils.isDigitsOnly(d.id)) d.id.toLong() else 0L
            title = d.name
            coverImage = d.cover
            index = 1
            status = d.state
            total = d.total
            type = d.type
            desc = d.intro
        }
    }

}
