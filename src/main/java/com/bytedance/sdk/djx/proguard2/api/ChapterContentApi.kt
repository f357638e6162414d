/*
 * Fetches one chapter's text for the client's book. fetchChapter hands the chapter index string to
 * BaseApi's execute, which calls fetchData. fetchData posts the book id and that index with the
 * common parameters, and the parsed result or an IOException goes to the given observer.
 */
package com.bytedance.sdk.djx.proguard2.api

import com.bytedance.sdk.djx.net.NetClient
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.common.config.UrlConfig
import com.bytedance.sdk.djx.proguard2.model.ChapterContentResult
import com.bytedance.sdk.djx.proguard2.rx.Observer2
import java.io.IOException

/** One chapter of the client's book, fetched synchronously ([fetchChapter], off the main thread). */
class ChapterContentApi(private val client: ReaderClient) : BaseApi<String, ChapterContentResult>() {

    fun fetchChapter(id: String) = execute(id)

    override fun getLogTag() = "ChapterContentApi"

    override fun fetchData(from: String, observer: Observer2<in ChapterContentResult>) {
        // The book id is read from the client's container at call time, so the request always
        // targets the book that client holds.
        val params = mapOf("book_id" to client.bookInfoProvider.bookData.bookId, "index" to from)
        NetClient.post().url(UrlConfig.chapterContentUrl()).params(NetClient.getCommonParams() + params)
            .go(ChapterApi.ChapterContentCallback(object : IApiCallback<ChapterContentResult> {
                override fun onApiSuccess(data: ChapterContentResult?) = observer.onNext(data!!)
                // A failure becomes an IOException whose message joins code and text, e.g. code
                // 500 with message busy gives "500 busy".
                override fun onApiFailure(code: Int, message: String?, data: ChapterContentResult?) =
                    observer.onError(IOException("$code $message"))
            }))
    }
}
