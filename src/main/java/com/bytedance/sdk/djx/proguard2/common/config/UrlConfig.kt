/*
 * Builds every content-service address from the configured server address, so that one setting
 * moves all requests.
 */
package com.bytedance.sdk.djx.proguard2.common.config

import com.yt.hkxgs.conf.ServerSetting

/** The content service's addresses, all on the server the app's setting names. */
object UrlConfig {
    /**
     * Trailing slashes are trimmed, so an address ending in "/" still gives exactly one slash
     * before novel/.
     */
    private fun url(path: String) = ServerSetting.address().trimEnd('/') + "/novel/" + path

    fun categoryUrl() = url("category")
    fun storyUrl() = url("story")
    fun historyUrl() = url("history")
    fun favoriteListUrl() = url("favorite/list")
    fun favoriteUrl() = url("favorite")
    fun logUrl() = url("log")
    fun chapterListUrl() = url("chapter/list")
    fun chapterContentUrl() = url("chapter/content")
}
