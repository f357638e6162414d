package com.yt.hkxgs.normalbus.ui.main.data

/**
 * A story being watched, reported to the backend by MainViewModel's video push.
 */
data class VideoData(val desc: String, val id: String, val time: Long)
