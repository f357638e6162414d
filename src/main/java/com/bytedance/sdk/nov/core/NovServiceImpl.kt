/*
 * Singleton implementation of INovService that adds no logic of its own. Each story or category
 * request is passed unchanged, callback included, to the shared NovelRepository instance, which
 * produces the result and calls back. Favoriting and unfavoriting go through one repository method
 * that differs only by a boolean flag. Log upload is handed to LogUploader and returns nothing to
 * the caller.
 */
package com.bytedance.sdk.nov.core

import com.bytedance.sdk.djx.proguard2.novel.NovelRepository
import com.bytedance.sdk.djx.proguard2.novel.LogUploader
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.INovService
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.model.NovStory

internal object NovServiceImpl : INovService {

    /**
     * The callback may be null here, and it is handed to the repository as it is, so whether it is
     * called is the repository's concern.
     */
    override fun requestCategoryList(callback: INovCallback<List<NovCategory>>?) {
        NovelRepository.instance.fetchCategories(callback)
    }

    override fun searchStory(
        query: String?,
        isFuzzy: Boolean,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        NovelRepository.instance.searchStories(query, isFuzzy, page, callback)
    }

    override fun requestStoryByCategory(
        id: Int?, page: Int, callback: INovCallback<List<NovStory>>?
    ) {
        NovelRepository.instance.fetchStoriesByCategory(id, page, callback)
    }

    override fun requestStoryByIds(
        ids: MutableList<Int>?, page: Int, callback: INovCallback<List<NovStory>>?
    ) {
        NovelRepository.instance.fetchStoriesByIds(ids, page, callback)
    }

    override fun requestStoryFeed(
        total: Int, page: Int, callback: INovCallback<List<NovStory>>?
    ) {
        NovelRepository.instance.fetchStoryFeed(total, page, callback)
    }

    override fun getStoryHistory(page: Int, callback: INovCallback<List<NovStory>>?) {
        NovelRepository.instance.fetchStoryHistory(page, callback)
    }

    /**
     * Shares updateStoryFlag with storyFavoriteCancel; true here marks the story as a favorite,
     * and the cancel method passes false for the same id.
     */
    override fun storyFavorite(id: Int, callback: INovCallback<Boolean>?) {
        NovelRepository.instance.updateStoryFlag(id, true, callback)
    }

    override fun storyFavoriteCancel(id: Int, callback: INovCallback<Boolean>?) {
        NovelRepository.instance.updateStoryFlag(id, false, callback)
    }

    override fun getStoryFavorite(page: Int, callback: INovCallback<List<NovStory>>?) {
        NovelRepository.instance.fetchFavoriteStories(page, callback)
    }

    /**
     * This call takes no callback, so the caller never learns whether the upload worked.
     */
    override fun uploadStoryLog(novLog: NovLog) {
        LogUploader.upload(novLog)
    }

}
