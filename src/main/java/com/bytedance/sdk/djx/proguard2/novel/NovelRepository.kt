/*
 * Public entry points for novel categories, story lists and story flags, each turning its
 * arguments into an API request and handing the answer back through the caller's INovCallback.
 * Where arguments are checked, a rejected one is reported once through onError with an ErrorCode
 * and no request is made. Each request gets its own private adapter, which casts the raw response,
 * converts stories with StoryConverter and forwards either onSuccess or onError. Every callback is
 * nullable and invoked with ?., so passing null still sends the request but drops the outcome.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.net.api.BaseRsp
import com.bytedance.sdk.djx.net.api.IApiCallback
import com.bytedance.sdk.djx.proguard2.errors.ErrorCode
import com.bytedance.sdk.djx.proguard2.api.CategoryApi
import com.bytedance.sdk.djx.proguard2.api.StoryApi
import com.bytedance.sdk.djx.proguard2.api.StoryApi.NovStoryParams as StoryParams
import com.bytedance.sdk.djx.proguard2.api.StoryListApi
import com.bytedance.sdk.djx.proguard2.chapter.StoryConverter
import com.bytedance.sdk.djx.proguard2.model.CategoryResult
import com.bytedance.sdk.djx.proguard2.model.StoryResult
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory

object NovelRepository {
    /**
     * Returns the object itself, so code using this accessor and code using the object directly
     * reach the same singleton.
     */
    val instance get() = this

    fun fetchCategories(callback: INovCallback<List<NovCategory>>?) {
        // There is no input to check here, so every call reaches the API and the adapter turns the
        // response into a list.
        CategoryApi.fetchCategories(CategoryCallback(callback))
    }

    fun searchStories(
        query: String?,
        isWildcard: Boolean,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // Both null and empty text are rejected; a query made only of spaces passes, since
        // isNullOrEmpty does not trim.
        if (query.isNullOrEmpty()) {
            callback?.onError(ErrorCode.SEARCH_QUERY_EMPTY.code, ErrorCode.SEARCH_QUERY_EMPTY.message)
            return
        }
        val params = StoryParams().apply {
            // Exactly one search field is filled: for query "cat", isWildcard=true sets
            // wildcard="cat" and false sets title="cat", while the other field keeps its default.
            if (isWildcard) {
                wildcard = query
            } else {
                title = query
            }
            this.page = page
        }
        StoryApi.fetchStories(params, StorySearchCallback(callback))
    }

    fun fetchStoriesByCategory(
        categoryId: Int?,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // Rejects null and non-positive ids, so a categoryId of 0 or -1 yields QEQ_STORY_PARAMS
        // without a network call.
        if (categoryId == null || categoryId <= 0) {
            callback?.onError(ErrorCode.QEQ_STORY_PARAMS.code, ErrorCode.QEQ_STORY_PARAMS.message)
            return
        }
        val params = StoryParams().apply {
            this.categoryId = categoryId
            this.page = page
            // Each story fetch sets its own order: 3 here, 0 for id lists and 1 for the feed. Search
            // leaves the StoryParams default.
            order = 3
        }
        StoryApi.fetchStories(params, StoryByCategoryCallback(callback))
    }

    fun fetchStoriesByIds(
        ids: List<Int>?,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // A null or empty list is reported as QEQ_STORY_PARAMS2, a separate code from the category
        // check.
        if (ids.isNullOrEmpty()) {
            callback?.onError(ErrorCode.QEQ_STORY_PARAMS2.code, ErrorCode.QEQ_STORY_PARAMS2.message)
            return
        }
        val params = StoryParams().apply {
            // The API takes ids as strings, so [12, 7] becomes ["12", "7"], keeping the given
            // order and any duplicates.
            bookIds = ids.map { it.toString() }
            this.page = page
            order = 0
        }
        StoryApi.fetchStories(params, StoryIdsCallback(callback))
    }

    fun fetchStoryFeed(
        limit: Int,
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // Needs no validation; limit is written to num, which the other story requests leave at
        // the StoryParams default.
        val params = StoryParams().apply {
            this.page = page
            num = limit
            order = 1
        }
        StoryApi.fetchStories(params, StoryFeedCallback(callback))
    }

    fun fetchStoryHistory(
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // Page size is fixed at 20, so the caller controls only the page number.
        StoryListApi.fetchHistory(page, 20, StoryHistoryCallback(callback))
    }

    fun fetchFavoriteStories(
        page: Int,
        callback: INovCallback<List<NovStory>>?
    ) {
        // Uses the same fixed size of 20 as fetchStoryHistory.
        StoryListApi.fetchFavorites(page, 20, FavoriteStoriesCallback(callback))
    }

    fun updateStoryFlag(
        id: Int,
        flag: Boolean,
        callback: INovCallback<Boolean>?
    ) {
        // The id is sent as its decimal string, for example 42 as "42".
        StoryListApi.updateFlag(id.toString(), flag, BoolResultCallback(callback))
    }

    /**
     * Adapts the untyped API callback to the category callback by casting data to CategoryResult?;
     * a non-null value of another type would throw ClassCastException.
     */
    private class CategoryCallback(
        private val callback: INovCallback<List<NovCategory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as CategoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as CategoryResult?)
        }

        private fun handleSuccess(result: CategoryResult?) {
            // A missing result or a missing data list becomes an empty list, and no NovOthers is
            // passed for categories.
            callback?.onSuccess(result?.data ?: mutableListOf(), null)
        }

        private fun handleFailure(code: Int, message: String?, result: CategoryResult?) {
            // The decoded result is not used on failure; only code and message reach the caller,
            // in all eight adapters.
            callback?.onError(code, message)
        }
    }

    /**
     * The six story adapters share this body and differ only in which request creates them, so a
     * change to how pages are reported has to be made in each one.
     */
    private class StorySearchCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                // When no hasMore value is available, including when the result is null, the
                // caller is told there may be more, so a null response yields an empty list with
                // hasMore true.
                setHasMore(result?.hasMore ?: true)
            }
            // StoryConverter runs only on a non-null data list, and its output is passed through
            // as the story list.
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Reached from fetchStoriesByCategory; its success and failure handling match the search
     * adapter.
     */
    private class StoryByCategoryCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                setHasMore(result?.hasMore ?: true)
            }
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Reached from fetchStoriesByIds; the adapter does not compare the returned stories with the
     * requested ids.
     */
    private class StoryIdsCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                setHasMore(result?.hasMore ?: true)
            }
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Reached from fetchStoryFeed; hasMore is taken from the response, not from comparing the list
     * length with the requested limit.
     */
    private class StoryFeedCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                setHasMore(result?.hasMore ?: true)
            }
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Reached from fetchStoryHistory, whose response is cast to the same StoryResult type as the
     * story searches.
     */
    private class StoryHistoryCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                setHasMore(result?.hasMore ?: true)
            }
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Reached from fetchFavoriteStories; it is identical to the history adapter apart from where
     * it is created.
     */
    private class FavoriteStoriesCallback(
        private val callback: INovCallback<List<NovStory>>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as StoryResult?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as StoryResult?)
        }

        private fun handleSuccess(result: StoryResult?) {
            val others = NovOthers().apply {
                setHasMore(result?.hasMore ?: true)
            }
            callback?.onSuccess(
                result?.data?.let { StoryConverter.convert(it) } ?: mutableListOf(),
                others
            )
        }

        private fun handleFailure(code: Int, message: String?, result: StoryResult?) {
            callback?.onError(code, message)
        }
    }

    /**
     * Serves updateStoryFlag; the response is cast to BaseRsp, but its contents are never read.
     */
    private class BoolResultCallback(
        private val callback: INovCallback<Boolean>?
    ) : IApiCallback<Any?> {
        override fun onApiFailure(code: Int, message: String?, data: Any?) {
            handleFailure(code, message, data as BaseRsp?)
        }

        override fun onApiSuccess(data: Any?) {
            handleSuccess(data as BaseRsp?)
        }

        private fun handleSuccess(rsp: BaseRsp?) {
            // Success always reports true with no NovOthers, whatever flag value was sent, so
            // callers learn that the update went through, not the resulting state.
            callback?.onSuccess(true, null)
        }

        private fun handleFailure(code: Int, message: String?, rsp: BaseRsp?) {
            callback?.onError(code, message)
        }
    }
}
