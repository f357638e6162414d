package com.yt.hkxgs.normalbus.utils

/** Text helpers. */
object StrUtil {
    /** The number a text (such as a chapter id) holds; 0 when it holds none. */
    fun toNumInt(text: String?): Int = text?.trim()?.toIntOrNull() ?: 0
}
