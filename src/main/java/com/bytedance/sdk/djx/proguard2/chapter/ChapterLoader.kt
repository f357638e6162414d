/*
 * Loads one chapter by id through ChapterContentApi, parses the returned HTML into a flat list of
 * ChapterItem rows, and returns it in a LoadResult together with a provider that reports the
 * chapter id and book name. The list always starts with the title row, followed by one row per
 * paragraph in document order.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.loader.BaseLoader
import com.bytedance.sdk.djx.proguard2.api.ChapterContentApi
import com.bytedance.sdk.djx.proguard2.html.HtmlParser
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.provider.ChapterInfoProvider
import com.bytedance.sdk.djx.proguard2.model.ChapterItem
import com.bytedance.sdk.djx.proguard2.model.DataItem
import com.bytedance.sdk.djx.proguard2.model.LoadArgs
import com.bytedance.sdk.djx.proguard2.model.LoadResult

/**
 * 章节加载器
 * 负责获取章节内容并解析
 */
class ChapterLoader : BaseLoader() {

    companion object {}

    override fun load(args: LoadArgs): LoadResult<*> {
        val api = ChapterContentApi(client)
        val response = api.fetchChapter(args.id)
        
        val bookInfo: ChapterInfoProvider = ChapterBookInfo(args, client.bookInfoProvider.bookData)
        val data = parseChapters(args.readerClient, args.id, response.content)
        
        return LoadResult(bookInfo, data)
    }

    private fun parseChapters(
        readerClient: ReaderClient, 
        chapterId: String, 
        content: String
    ): List<ChapterItem> {
        val doc = HtmlParser.parse(content)
        val body = doc.select("body")
        val titleElem = body.firstOrNull()?.select("title")
        val paragraphs = body.firstOrNull()?.select("p")
        
        val result = mutableListOf<ChapterItem>()
        // Cleans the title the same way each paragraph is cleaned: it drops literal backslash-n
        // sequences, trims spaces and control characters at both ends, then removes full-width
        // spaces. With no title element the row still exists, holding an empty string.
        val chapterTitle = titleElem?.firstOrNull()?.text()
            ?.replace("\\n", "")
            ?.trim { it <= ' ' }
            ?.replace(Regex("　"), "") ?: ""
        
        result.add(ChapterItem(chapterTitle, 1))
        
        paragraphs?.forEach { p ->
            val text = p.text()
                .replace("\\n", "")
                .trim { it <= ' ' }
                .replace(Regex("　"), "")
            // A paragraph without a numeric idx attribute makes toInt throw NumberFormatException,
            // which aborts the whole load.
            val idx = p.attr("idx").toInt()
            result.add(ChapterItem(idx, text, 2))
        }
        
        return result
    }

    private class ChapterBookInfo(
        private val args: LoadArgs, 
        private val bookData: DataItem
    ) : ChapterInfoProvider {
        override fun getId(): String = args.id
        override fun getBookName(): String = bookData.bookName
    }
}
