package com.yt.hkxgs.aext.busmodel

import com.bytedance.sdk.nov.api.model.NovStory

/** One row of the home story list: [type] 5 is an ad row, 4 a story row carrying the story in [story]. */
data class DjHomeData(val type: Int, val story: NovStory? = null)
