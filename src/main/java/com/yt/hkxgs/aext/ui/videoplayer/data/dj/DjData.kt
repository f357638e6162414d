package com.yt.hkxgs.aext.ui.videoplayer.data.dj

/**
 * A drama (or story) as the app keeps it: id as text, name, cover, the episode being watched.
 */
data class DjData(
    var id: String = "",
    var name: String = "",
    var cover: String = "",
    var current: Int = 1,
    var state: Int = 0,
    var total: Int = 0,
    var type: String = "",
    var intro: String = ""
)
