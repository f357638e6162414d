/*
 * Handles the catalog API response: on success it records a "has_req_net" flag in
 * CatalogLoader.cache and starts a CatalogRequest for each book in the returned list, loading from
 * that book's index. Failures are accepted and end here.
 */
package com.bytedance.sdk.djx.proguard2.catalog

import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.chapter.BookData
import com.bytedance.sdk.djx.proguard2.response.StoryResult

/**
 * 网络请求回调
 */
internal class CatalogCallback internal constructor() : IApiCallback<StoryResult<List<BookData>>> {
    override fun onApiSuccess(data: StoryResult<List<BookData>>?) {
        onCatalogLoaded(data)
    }

    override fun onApiFailure(code: Int, msg: String?, extra: StoryResult<List<BookData>>?) {
        onCatalogFailed(code, msg, extra)
    }

    /**
     * Has no body, so failures stop here.
     */
    fun onCatalogFailed(code: Int, msg: String?, extra: StoryResult<List<BookData>>?) {
    }

    fun onCatalogLoaded(resultData: StoryResult<List<BookData>>?) {
        // This flag is stored before the null checks, so it is set even when the result or its
        // list is null.
        CatalogLoader.cache.put("has_req_net", true)
        if (resultData != null) {
            val data = resultData.data
            if (data != null) {
                for (bookData in data) {
                    val bookId: String = bookData.bookId
                    val req = CatalogRequest(bookId)
                    val bookIndex =
                        bookData.getBookIndex()
                    req.load(bookIndex.index.toString(), 0)
                }
            }
        }
    }
}
