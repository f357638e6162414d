/*
 * Drives the novel reader under Robolectric from two sides. The first test opens the real reader
 * activity through NovSdk, then turns pages, unlocks a chapter, jumps through the catalog and
 * backs out, logging every listener callback in events. The other tests build a ReaderClient
 * directly and run interceptors through RealChain to check pagination, locking, ad insertion and
 * unlock-point parsing. config wires the listeners to shared per-instance state: unlocked decides
 * what the app interceptor still locks, ad keeps the last custom-ad callback for the test to
 * answer, and back keeps the back callback. JUnit makes a new instance for each test, so this
 * state never carries over.
 */
package com.bytedance.sdk.nov.core.reader

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import com.bytedance.sdk.djx.proguard2.chapter.BookData
import com.bytedance.sdk.djx.proguard2.chapter.ChapterData
import com.bytedance.sdk.djx.proguard2.chapter.ReaderPageState
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.interceptor.AdInsertInterceptor
import com.bytedance.sdk.djx.proguard2.interceptor.LockerInterceptor
import com.bytedance.sdk.djx.proguard2.locker.PageLockerLine
import com.bytedance.sdk.djx.proguard2.locker.line.CustomAdLine
import com.bytedance.sdk.djx.proguard2.locker.line.LockLineMarker
import com.bytedance.sdk.djx.proguard2.locker.line.LockerViewLine
import com.bytedance.sdk.djx.proguard2.locker.line.WatchVideoLockerLine
import com.bytedance.sdk.djx.proguard2.model.ChapterItem
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.page.PageArgs
import com.bytedance.sdk.djx.proguard2.page.PageData
import com.bytedance.sdk.djx.proguard2.page.Paginator
import com.bytedance.sdk.djx.proguard2.page.TextLine
import com.bytedance.sdk.djx.proguard2.pipeline.ChapterInfo
import com.bytedance.sdk.djx.proguard2.pipeline.Interceptor
import com.bytedance.sdk.djx.proguard2.pipeline.PageResult
import com.bytedance.sdk.djx.proguard2.pipeline.ReadSource
import com.bytedance.sdk.djx.proguard2.pipeline.RealChain
import com.bytedance.sdk.djx.proguard2.unlock.UnlockPoint
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovChapter
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.api.widget.AbsAdPage
import com.bytedance.sdk.nov.api.widget.AbsLockerView
import com.dragon.reader.lib.pager.ReaderPager
import com.dragon.reader.lib.util.ReaderUtils
import com.yt.hkxgs.normalbus.network.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.StubServer

/** The reader's engine side and its rules. A low screen, so that a chapter takes several pages. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w320dp-h100dp")
class ReaderTest {
    private val app = RuntimeEnvironment.getApplication()
    private val story = NovStory(201, "雨夜来信", "", "", "", 2, "悬疑", 3, 0L, 0, 0f, 0, false, "")
    /**
     * Listener callbacks in call order, as strings such as "start 2" or "end true". The first test
     * compares it whole and searches it.
     */
    private val events = mutableListOf<String>()
    /**
     * Set by onShowCustomAd after an unlock button is clicked. The test answers it with
     * onRewardVerify to fail or complete the unlock.
     */
    private var ad: INovUnlockListener.CustomAdCallback? = null
    private var back: INovReaderListener.INovBackCallback? = null
    /**
     * Chapter ids the app counts as unlocked. The interceptor built by config reads this set on
     * every call, so adding an id changes the answer without rebuilding the config. That is why
     * the test adds "2" before reporting the successful reward.
     */
    private val unlocked = mutableSetOf<String>()
    /**
     * The one ad view every provider from config returns, so tests can recognise ad pages by
     * identity with === or assertSame.
     */
    private val adPage = object : AbsAdPage(app) { override fun updateByTheme(currentThemeColor: Int) {} }

    /**
     * A locker view whose measureHeight is fixed. Height 0 models a view not yet measured; the
     * tests expect such a view to get the watch-video cover position instead of its own height.
     */
    private fun locker(height: Int) = object : AbsLockerView(app) {
        override var unlockButton: View? = View(app)
        override var measureHeight = height
        override fun updateByTheme(currentThemeColor: Int) {}
    }

    /**
     * Builds a custom-reward config. Its lock interceptor locks every page of lockChapter until
     * that id enters unlocked. Its ad provider returns adPage every interval pages. Its unlock and
     * reader listeners log into events and keep their callbacks in ad and back.
     */
    private fun config(lockerView: AbsLockerView?, lockChapter: String = "", interval: Int = 2) = NovReaderConfig().apply {
        setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM)
        setCustomLockerInfo(lockerView)
        setLockerInterceptor(object : INovLockerInterceptor {
            // True means the page is locked.
            override fun onInterceptPage(page: NovPage) = page.chapterId == lockChapter && page.chapterId !in unlocked
        })
        setMiddlePageAdProvider(object : INovMiddlePageAdProvider {
            override fun getAdPage(): AbsAdPage = this@ReaderTest.adPage
            override fun getPageInterval() = interval
        })
        setUnlockListener(object : INovUnlockListener {
            override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) { events += "start ${pageInfo.chapterId}" }
            override fun onUnlockEnd(isSuccess: Boolean, status: INovUnlockListener.UnlockErrorStatus?, storyInfo: NovStory?, pageInfo: NovPage?) { events += "end $isSuccess" }
            override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) { ad = callback }
        })
        setReaderListener(object : INovReaderListener {
            override fun onEnter(map: Map<String, Any>) { events += "enter" }
            override fun onExit(map: Map<String, Any>) { events += "exit" }
            override fun onPageSelected(map: Map<String, Any>) { events += "page " + map["pageInfo"] }
            // Logs the chapter id and returns null; the test only checks that the catalog click
            // reached the listener.
            override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>? = null.also { events += "catalog ${map["chapterId"]}" }
            override fun onBookEnd(map: Map<String, Any>) {}
            // Keeps the callback instead of answering, so the test decides when and how back
            // completes.
            override fun onBackPressed(context: Activity, story: NovStory, callback: INovReaderListener.INovBackCallback) { back = callback }
        })
    }

    /**
     * Joins the text of a page's TextLines only, skipping ad and locker lines, so a page's
     * readable content compares as one string.
     */
    private fun texts(page: SinglePageData) = page.lineList.filterIsInstance<TextLine>().joinToString("") { it.text }

    @Test
    fun storyOpensTurnsMeetsTheLockAndUnlocksThroughTheAppsAd() {
        StubServer.start()
        val locker = locker(300)
        // the app's interceptor decides the locks (the content's own points then count as unlocked)
        NovSdk.factory().openReader(NovWidgetReaderParams(story, config(locker, "2")))
        // openReader starts NovReaderActivity by intent. The test takes that started intent from
        // the shadow application and builds the activity from it, taking it through setup.
        val controller = Robolectric.buildActivity(NovReaderActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val reader = controller.get()
        val client = reader.client
        val state = client.state
        // Pages are produced asynchronously, so the test waits for the first ones before reading
        // the current page.
        idleUntil { state.pages.isNotEmpty() }
        assertEquals("第一章 没有邮戳", (state.currentPageData.lineList[0] as TextLine).text)
        // Opening fires enter, then one page-selected event for the first page.
        assertEquals(listOf("enter", "page NovPage(1, 0)"), events)
        val read = StringBuilder()
        // Turns forward and waits until the state holds a different page object, because the turn
        // completes asynchronously.
        fun next() {
            val from = state.currentPageData
            assertTrue(client.turn(true))
            idleUntil { state.currentPageData !== from }
        }
        // chapter 1 to its end, an ad page among its pages
        var ads = 0
        // client.chapter counts from 0; the loop ends when the turn crosses into the second
        // chapter.
        while (client.chapter == 0) {
            val page = state.currentPageData
            // A page counts as an ad when it is a PageData whose only line holds adPage. Every
            // other page adds its text to read, so read ends as the chapter's whole text with no
            // ad content in it.
            if (page is PageData && page.lineList.single().getAdView() === adPage) ads++ else read.append(texts(page))
            next()
        }
        assertEquals("第一章 没有邮戳雨下到半夜，门缝里塞进来一个信封。信封上没有邮戳，只写着他的名字。", read.toString())
        assertTrue(ads > 0)
        // chapter 2 is locked: its locker is drawn, turning is refused
        reader.client.pager.pageView.draw(Canvas(Bitmap.createBitmap(320, 100, Bitmap.Config.ARGB_8888)))
        assertSame(client.pager.pageView, locker.parent)
        // Turning is refused while the lock line stands.
        assertFalse(client.turn(true))
        // First attempt, answered with a failed reward: the lock line must still be a
        // LockerViewLine.
        locker.unlockButton!!.performClick()
        ad!!.onRewardVerify(NovRewardAdResult(false))
        assertTrue(state.getLockLine() is LockerViewLine)
        locker.unlockButton!!.performClick()
        // the app records the unlock before it tells the reader, as ReaderFragment does
        unlocked += "2"
        ad!!.onRewardVerify(NovRewardAdResult(true))
        assertNull(state.getLockLine())
        assertTrue(events.containsAll(listOf("start 2", "end false", "end true")))
        assertEquals("第二章 旧相片", texts(state.currentPageData))
        // the catalog jumps back to chapter 1
        reader.catalog.performItemClick(null, 0, 0)
        idleUntil { client.chapter == 0 }
        assertTrue(events.contains("catalog 1"))
        // back asks the listener; its answer closes the reader
        reader.onBackPressed()
        back!!.onBackPressed(false)
        assertTrue(reader.isFinishing)
        // Destroying the activity fires onExit, the last event of all.
        controller.destroy()
        assertEquals("exit", events.last())
    }

    /**
     * A client on a fresh ReaderPager with no activity, for tests that run the page pipeline
     * directly.
     */
    private fun client(config: NovReaderConfig) = ReaderClient(app, ReaderPager(app), BookData(story), config)

    /**
     * Runs chain over a source for chapter "1" at index 0 and returns the resulting pages. The
     * last interceptor produces the pages and earlier ones change what comes back, as ten and
     * AdInsertInterceptor show below. So Paginator goes last.
     */
    private fun pages(client: ReaderClient, vararg chain: Interceptor, items: List<ChapterItem> = emptyList()): List<SinglePageData> {
        val source = ReadSource(client, ChapterInfo("1", 0), items)
        return RealChain(chain.toList(), 0, source).proceed(source).pageList
    }

    @Test
    fun paginationKeepsEveryLineInsideTheTextRect() {
        val client = client(config(null))
        // Long enough to wrap over several lines and, on the 100dp-high screen, over several
        // pages.
        val paragraph = "A line of words that wraps. ".repeat(12)
        val pages = pages(client, Paginator, items = listOf(ChapterItem("Title", 1), ChapterItem(0, paragraph, 2)))
        val rect = client.textRect()
        // Paint at 18dp, the body text size the width check assumes.
        val paint = Paint().apply { textSize = ReaderUtils.dp2px(app, 18f).toFloat() }
        val lines = pages.flatMap { it.lineList }.map { it as TextLine }
        assertTrue(pages.size > 1)
        assertEquals(listOf("Title"), lines.take(1).map { it.text })
        assertEquals("Title$paragraph", lines.joinToString("") { it.text })
        // The title is skipped; only body lines are held to the text rect width.
        lines.drop(1).forEach { assertTrue(paint.measureText(it.text) <= rect.width()) }
        lines.forEach { assertTrue(it.getRectF().top >= rect.top && it.getRectF().bottom <= rect.bottom) }
        // Page indices must run 0, 1, 2 and so on with no gaps.
        assertEquals(pages.indices.toList(), pages.map { it.index })
    }

    @Test
    fun pagesLockFromTheLockPointAndTheAppLocksTheRest() {
        val client = client(config(null))
        // Chapter "1" with one unlock point at paragraph 2, still locked.
        val chapter = ChapterData(NovChapter("1", "c", 3), listOf(UnlockPoint(2, false)))
        // Adds the chapter, with its lock point, to the client's container before any pages are
        // built.
        client.container.items.add(chapter)
        val items = listOf(ChapterItem("T", 1)) + List(3) { ChapterItem(it, "p$it", 2) }
        val locked = pages(client, LockerInterceptor(null), Paginator, items = items)
        // Sets a fresh ReaderPageState at each of the first three pages and asks whether it can
        // turn forward. Page 0 can, while page 1, where the lock line sits, and page 2 cannot.
        assertEquals(listOf(false, true, true), locked.take(3).map { ReaderPageState().apply { pages = locked; current = it.index }.canTurnPage().not() })
        assertTrue(locked[1].lineList.last() is WatchVideoLockerLine)
        // a view not measured yet (height 0) gets the watch-video cover, 400dp tall above the decoration
        val coverTop = (client.rectProvider.getVisibleRect().bottom - ReaderUtils.dp2px(app, 400f) - client.getPageDrawHelper().getDecorationHeight()).toFloat()
        assertEquals(coverTop, pages(client, LockerInterceptor(locker(0)), Paginator, items = items)[1].lineList.last().getRectF().top)
        // Once the point is unlocked, no page carries any lock marker.
        chapter.lockPoints.single().isUnlocked = true
        assertTrue(pages(client, LockerInterceptor(null), Paginator, items = items).none { p -> p.lineList.any { it is LockLineMarker } })
        // the app's lock: its own view when it has a height, never twice, never on an ad page
        val page = SinglePageData(0, emptyList()).apply { chapterId = "1" }
        val ad = PageData(1, emptyList()).apply { chapterId = "1" }
        // config(null, "1") makes the app interceptor lock chapter "1", which PageLockerLine
        // consults.
        val line = PageLockerLine(config(null, "1").interceptor, locker(300))
        listOf(page, page, ad).forEach { line.process(PageArgs(client, listOf(it, it, it))) }
        assertEquals(1, page.lineList.count { it is LockerViewLine })
        assertTrue(ad.lineList.isEmpty())
        val unmeasured = SinglePageData(0, emptyList()).apply { chapterId = "1" }
        // A locker of height 0 falls back to the same cover top as the watch-video line.
        PageLockerLine(config(null, "1").interceptor, locker(0)).process(PageArgs(client, listOf(unmeasured, unmeasured, unmeasured)))
        assertEquals(coverTop, unmeasured.lineList.single().getRectF().top)
    }

    @Test
    fun adPagesGoBeforeEveryIntervalthPage() {
        // Yields ten plain pages, indices 0 to 9, with no lines.
        val ten = object : Interceptor {
            override fun intercept(chain: Interceptor.Chain) = PageResult(List(10) { SinglePageData(it, emptyList()) })
        }
        // Interval 3 places an ad after every three pages. The result has 13 pages: originals 0 to
        // 2, ad at 3, originals 3 to 5, ad at 7, originals 6 to 8, ad at 11, original 9.
        val withAds = pages(client(config(null, interval = 3)), AdInsertInterceptor(config(null, interval = 3).adProvider), ten)
        assertEquals(listOf(3, 7, 11), withAds.indices.filter { withAds[it] is PageData })
        assertSame(adPage, withAds[3].lineList.single().getAdView())
        assertTrue(withAds[3].lineList.single() is CustomAdLine)
        // Indices are renumbered after the insertion.
        assertEquals(withAds.indices.toList(), withAds.map { it.index })
        // No provider, or an interval of 0, leaves the ten pages as they are.
        assertEquals(10, pages(client(config(null)), AdInsertInterceptor(null), ten).size)
        assertEquals(10, pages(client(config(null)), AdInsertInterceptor(config(null, interval = 0).adProvider), ten).size)
    }

    @Test
    fun unlockPointsAreReadFromTheChapterList() {
        // unlock_points mixes two complete objects with a bare number and an object without index.
        // Only the two complete objects are kept, in their order.
        val chapter = ChapterData.fromJson(JSONObject("""{"index":"2","name":"n","p_counts":3,"unlock_points":[{"index":1,"unlocked":false},5,{"unlocked":true},{"index":3,"unlocked":true}]}"""))!!
        assertEquals(listOf(UnlockPoint(1, false), UnlockPoint(3, true)), chapter.lockPoints)
        assertTrue(chapter.hasLockedPoint())
        // With points (1, locked) and (3, unlocked), paragraph 1 answers false and paragraphs 2
        // and 3 answer true.
        assertEquals(listOf(false, true, true), listOf(1, 2, 3).map { chapter.isUnlockedAt(it) })
        // A chapter without unlock_points has nothing locked, and a null object yields null.
        assertFalse(ChapterData.fromJson(JSONObject("""{"index":"1","name":"n"}"""))!!.hasLockedPoint())
        assertNull(ChapterData.fromJson(null))
    }
}
