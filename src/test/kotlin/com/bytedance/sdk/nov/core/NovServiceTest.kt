/*
 * Drives NovSdk.service through callback and flow calls against StubServer, which is started
 * before each test. The tests check search, categories, ids, feed paging, favourites, history and
 * parameter errors. Callbacks and flows become plain values by idling Robolectric's main looper in
 * a polling loop, so each test reads like synchronous code. BookShelfModel and DJHistoryModel are
 * driven by setting loadSwtich to Refresh and taking the first list from loadDataFlow.
 */
package com.bytedance.sdk.nov.core

import android.os.Looper
import com.android.base.bus.base.DataLoadState
import com.bytedance.sdk.djx.proguard2.errors.ErrorCode
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.aext.ui.bookshelf.BookShelfModel
import com.yt.hkxgs.aext.ui.djhistory.DJHistoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The novel content API with its favourite and history lists: NovSdk.service() -> NovelRepository -> the APIs -> the content stand-in. */
@RunWith(RobolectricTestRunner::class)
class NovServiceTest {

    /** What a callback got: data and paging facts, or an error code and message. */
    data class Answer<T>(val data: T? = null, val hasMore: Boolean? = null, val code: Int? = null, val msg: String? = null)

    /**
     * JUnit builds a new instance for each test, so the service is taken from NovSdk once per
     * test.
     */
    private val service = NovSdk.service()

    @Before
    fun start() {
        StubServer.start()
    }

    /** Callbacks come on the main looper: idle it until one has come. */
    private fun <T> call(request: (INovCallback<T>) -> Unit): Answer<T> {
        // Holds whichever callback arrives: success stores the data and hasMore, error stores the
        // code and message.
        var answer: Answer<T>? = null
        request(object : INovCallback<T> {
            override fun onSuccess(data: T, others: NovOthers?) { answer = Answer(data, others?.hasMore) }
            override fun onError(code: Int, msg: String?) { answer = Answer(code = code, msg = msg) }
        })
        return idleUntil { answer }
    }

    private fun <T> idleUntil(value: () -> T?): T {
        // A ten-second limit; pausing 5 ms between checks lets posted callbacks run in between. On
        // time-out the test fails with "no answer".
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(5)
        }
        throw AssertionError("no answer")
    }

    private fun <T> first(flow: Flow<T>): T {
        // flow.first runs on the IO dispatcher while this thread keeps idling the main looper,
        // which any main-thread work of the flow needs.
        val job = GlobalScope.async(Dispatchers.IO) { flow.first() }
        // takeIf turns false into null, so the loop keeps waiting until the job is done.
        idleUntil { job.isCompleted.takeIf { it } }
        return job.getCompleted()
    }

    /**
     * A failed answer has null data, so !! fails the test there.
     */
    private fun titles(answer: Answer<List<NovStory>>) = answer.data!!.map { it.title }

    @Test
    fun storiesComeFromTheContentService() {
        assertEquals(listOf("温情", "悬疑"), call { service.requestCategoryList(it) }.data!!.map { it.name })
        assertEquals(listOf("雨夜来信"), titles(call { service.searchStory("雨夜", false, 1, it) }))
        // Passing true with a starred pattern matches three titles, in this order.
        assertEquals(listOf("灯塔下的小猫", "外婆的菜园", "消失的钟声"), titles(call { service.searchStory("*的*", true, 1, it) }))
        val byCategory = call { service.requestStoryByCategory(2, 1, it) }.data!!
        // Category 2 holds ids 201 and 202, both carrying the second category's name.
        assertEquals(listOf(201 to "悬疑", 202 to "悬疑"), byCategory.map { it.id to it.categoryName })
        // The results follow the requested id order, 202 before 101.
        assertEquals(listOf(202, 101), call { service.requestStoryByIds(mutableListOf(202, 101), 1, it) }.data!!.map { it.id })
    }

    @Test
    fun feedPagesUntilNoMore() {
        val first = call { service.requestStoryFeed(3, 1, it) }
        val second = call { service.requestStoryFeed(3, 2, it) }
        // With a page size of 3, page one is full with more to come and page two holds the last
        // story: four stories in all.
        assertEquals(listOf(3, 1), listOf(first.data!!.size, second.data!!.size))
        assertEquals(listOf(true, false), listOf(first.hasMore, second.hasMore))
    }

    @Test
    fun favouriteShowsOnTheBookshelfUntilCancelled() {
        assertEquals(true, call { service.storyFavorite(102, it) }.data)
        // Setting loadSwtich to Refresh starts the shelf's load; the first list from loadDataFlow
        // is the first page.
        val shelf = BookShelfModel().apply { loadSwtich.value = HomeListState.Refresh }
        val stories = first(shelf.loadDataFlow)
        assertEquals(listOf(102 to true), stories.map { it.id to it.isFavorite })
        assertEquals(DataLoadState.Finish, shelf.dataLoadStateFlow.value)
        // After one refresh the shelf reports Finish and page 1.
        assertEquals(1, shelf.pageIndex)
        call { service.storyFavoriteCancel(102, it) }
        // After the cancel, the favourite list is empty.
        assertEquals(emptyList<NovStory>(), call { service.getStoryFavorite(1, it) }.data)
    }

    @Test
    fun readingLogShowsInHistory() {
        service.uploadStoryLog(NovLog(201, 2))
        // uploadStoryLog takes no callback, so the history is polled until the log appears before
        // the model is asked.
        idleUntil { call { service.getStoryHistory(1, it) }.data!!.takeIf { it.isNotEmpty() } }
        val history = DJHistoryModel().apply { loadSwtich.value = HomeListState.Refresh }
        // The history entry keeps the logged story id 201 and index 2.
        assertEquals(listOf(201 to 2), first(history.loadDataFlow).map { it.id to it.index })
    }

    @Test
    fun badRequestsAreAnsweredWithoutTheServer() {
        val empty = ErrorCode.SEARCH_QUERY_EMPTY.code
        // An empty query and a null query both give SEARCH_QUERY_EMPTY, whatever the second flag.
        assertEquals(empty, call { service.searchStory("", true, 1, it) }.code)
        assertEquals(empty, call { service.searchStory(null, false, 1, it) }.code)
        // Category 0 and an empty id list each have their own parameter error code.
        assertEquals(ErrorCode.QEQ_STORY_PARAMS.code, call { service.requestStoryByCategory(0, 1, it) }.code)
        assertEquals(ErrorCode.QEQ_STORY_PARAMS2.code, call { service.requestStoryByIds(mutableListOf(), 1, it) }.code)
    }

    @Test
    fun favouriteOfAnUnknownStoryIsAnError() {
        val missing = call<Boolean> { service.storyFavorite(999, it) }
        assertEquals(null, missing.data)
        // The test requires only a non-zero code and a non-empty message, not particular values.
        assertTrue(missing.code != 0 && !missing.msg.isNullOrEmpty())
    }
}
