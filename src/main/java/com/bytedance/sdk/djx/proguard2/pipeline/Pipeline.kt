/*
 * Runs interceptors in list order: a RealChain at position i runs interceptor i with a chain at i
 * + 1 that carries the source passed to proceed. Each step can therefore swap the ReadSource going
 * in and change the PageResult coming back. Start with RealChain(list, 0, source).proceed(source).
 */
package com.bytedance.sdk.djx.proguard2.pipeline

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.model.ChapterItem
import com.bytedance.sdk.djx.proguard2.model.SinglePageData

/** One step turning a chapter into pages; the last one makes them, the others change what comes back. */
interface Interceptor {
    fun intercept(chain: Chain): PageResult

    interface Chain {
        fun source(): ReadSource

        fun proceed(source: ReadSource): PageResult
    }
}

class PageResult(val pageList: List<SinglePageData>)

/** A chapter's id and its position in the catalog. */
class ChapterInfo(val chapterId: String, val chapterIndex: Int)

class ReadSource(val readerClient: ReaderClient, val chapterInfoProvider: ChapterInfo, val items: List<ChapterItem>)

/** Runs [interceptors] from [i] on. */
class RealChain(private val interceptors: List<Interceptor>, private val i: Int, private val source: ReadSource) : Interceptor.Chain {
    override fun source() = source

    /**
     * Past the list's end this throws IndexOutOfBoundsException, so the last interceptor must not
     * proceed.
     */
    override fun proceed(source: ReadSource) = interceptors[i].intercept(RealChain(interceptors, i + 1, source))
}
