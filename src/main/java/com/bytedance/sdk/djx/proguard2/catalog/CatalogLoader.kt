/*
 * Delivers a book's chapter list to the reader client that opened it. CatalogLoader.load registers
 * the client in readers under its book id before asking StoryApi for the book. CatalogRequest
 * later posts the chapter-list request and looks the client up again by book id, so a client
 * removed from readers in between receives nothing.
 */
package com.bytedance.sdk.djx.proguard2.catalog

import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.api.ChapterApi
import com.bytedance.sdk.djx.proguard2.api.StoryApi
import com.bytedance.sdk.djx.proguard2.chapter.ChapterData
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.proguard2.model.ChapterListResult
import com.bytedance.sdk.djx.utils.LG

/** The open readers by book id, and flags ([cache]). [load] asks for the book, whose answer loads its catalog. */
object CatalogLoader {
    val cache = HashMap<String, Any>()
    val readers = HashMap<String, ReaderClient>()

    fun load(client: ReaderClient) {
        val bookId = client.bookInfoProvider.bookData.bookId
        // A second client for the same book replaces the first here, so only the latest one gets
        // the catalog.
        readers[bookId] = client
        StoryApi.fetchStories(StoryApi.NovStoryParams(bookIds = listOf(bookId)), CatalogCallback())
    }
}

/** Loads a book's chapters and hands them to its reader, to open at chapter position [load]'s index and page offset. */
class CatalogRequest(private val bookId: String) {
    fun load(index: String, offset: Int) {
        val params = NetClient.getCommonParams() + ("book_id" to bookId)
        NetClient.post().url(UrlConfig.chapterListUrl()).params(params).go(ChapterApi.ChapterListCallback(object : IApiCallback<ChapterListResult> {
            override fun onApiSuccess(data: ChapterListResult?) {
                val array = data?.data ?: return
                // Elements for which ChapterData.fromJson gives null are dropped, so each later
                // chapter moves up one catalog position.
                val chapters = (0 until array.length()).mapNotNull { ChapterData.fromJson(array.optJSONObject(it)) }
                // index must be a decimal integer string, since toInt throws otherwise; e.g. "3"
                // opens catalog position 3.
                CatalogLoader.readers[bookId]?.onCatalog(chapters, index.toInt(), offset)
            }

            override fun onApiFailure(code: Int, message: String?, data: ChapterListResult?) {
                LG.w("CatalogRequest", "$bookId: $code $message")
            }
        }))
    }
}
