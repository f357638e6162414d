package com.yt.hkxgs.normalbus.ui.main.data

/**
 * The watched time of one story, summed per id and kept across restarts.
 */
data class VideoDuration(val id: String = "", var addDuration: Long = 0)
