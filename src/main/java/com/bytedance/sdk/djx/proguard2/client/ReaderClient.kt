/*
 * Runs one open book on a ReaderPager. start hooks the drawer, subscribes to unlock taps and asks
 * CatalogLoader for the catalog, which returns through onCatalog and opens the first chapter. open
 * loads a chapter on one background thread, then on the main thread stores it and rebuilds the
 * pages with buildPages: the interceptor chain first, then each line processor on every page. Page
 * turns, catalog choices and unlocks go through state, which calls back into show. open must not
 * run after close, because the shut-down executor rejects new work.
 */
package com.bytedance.sdk.djx.proguard2.client

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.djx.proguard2.catalog.CatalogLoader
import com.bytedance.sdk.djx.proguard2.catalog.CatalogRequest
import com.bytedance.sdk.djx.proguard2.chapter.BookData
import com.bytedance.sdk.djx.proguard2.chapter.BookDataPage
import com.bytedance.sdk.djx.proguard2.chapter.BookIndex
import com.bytedance.sdk.djx.proguard2.chapter.ChapterData
import com.bytedance.sdk.djx.proguard2.chapter.ChapterLoader
import com.bytedance.sdk.djx.proguard2.chapter.IndexProvider
import com.bytedance.sdk.djx.proguard2.chapter.NoOpReaderCallback
import com.bytedance.sdk.djx.proguard2.chapter.ReaderPageState
import com.bytedance.sdk.djx.proguard2.event.UnlockEvent
import com.bytedance.sdk.djx.proguard2.interceptor.AdInsertInterceptor
import com.bytedance.sdk.djx.proguard2.interceptor.LockerInterceptor
import com.bytedance.sdk.djx.proguard2.locker.PageLockerLine
import com.bytedance.sdk.djx.proguard2.novel.LogUploader
import com.bytedance.sdk.djx.proguard2.model.ChapterItem
import com.bytedance.sdk.djx.proguard2.model.LoadArgs
import com.bytedance.sdk.djx.proguard2.model.LoadResult
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.djx.proguard2.page.PageArgs
import com.bytedance.sdk.djx.proguard2.page.Paginator
import com.bytedance.sdk.djx.proguard2.pipeline.ChapterInfo
import com.bytedance.sdk.djx.proguard2.pipeline.ReadSource
import com.bytedance.sdk.djx.proguard2.pipeline.RealChain
import com.bytedance.sdk.djx.proguard2.provider.ReaderCallback
import com.bytedance.sdk.djx.proguard2.reader.ReaderConfig
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener.UnlockErrorStatus
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.core.reader.ReaderPageHelper
import com.bytedance.sdk.nov.core.reader.depend.NovPageDrawHelper
import com.dragon.reader.lib.pager.ReaderPager
import java.util.concurrent.Executors

/**
 * One open book on [pager]: its catalog ([container]), the chapter open ([chapter]) and its pages
 * ([state]). A chapter loads off the main thread, then becomes pages on it: the chain (locks, ad
 * pages, pagination), then each page through the line processors (the app's lock).
 */
class ReaderClient(val context: Context, val pager: ReaderPager, book: BookData, val config: NovReaderConfig) : IndexProvider {
    val container = BookDataPage(book)
    val bookInfoProvider get() = container
    val readerConfig = ReaderConfig()
    val rectProvider = RectProvider()
    val progressRecorder = ProgressRecorder()
    val state = ReaderPageState().also { it.client = this }
    var callback: ReaderCallback = NoOpReaderCallback()
    /**
     * The catalog position of the loaded chapter; it changes only on the main thread after a
     * successful load.
     */
    var chapter = 0
        private set
    private val drawHelper = NovPageDrawHelper(this)
    /**
     * The chain runs these in list order, and Paginator returns pages without proceeding, so it
     * must stay last.
     */
    private val interceptors = listOf(LockerInterceptor(config.lockerView), AdInsertInterceptor(config.adProvider), Paginator)
    private val processors = listOf(PageLockerLine(config.interceptor, config.lockerView))
    /**
     * One thread runs chapter loads one at a time in call order, and their results are posted in
     * that same order, so the last load to finish wins.
     */
    private val io = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private val onUnlock: (UnlockEvent) -> Unit = { unlock() }
    /**
     * Null until a chapter has loaded; onCatalog opens a chapter only while it is null.
     */
    private var loaded: LoadResult<*>? = null
    private var shown: SinglePageData? = null

    val story get() = container.bookData.story

    fun getPageDrawHelper() = drawHelper

    override val progress get() = container.bookData.getBookIndex()

    /**
     * The position is not sent: the whole catalog is requested again with the open chapter and
     * page, and once a chapter has loaded, onCatalog only replaces the items.
     */
    override fun fetchCatalogItem(position: Int) = CatalogRequest(story.id.toString()).load("$chapter", state.current)

    fun start() {
        pager.pageView.drawer = { view, canvas -> state.getTargetPageData()?.let { drawHelper.draw(it, view, canvas) } }
        drawHelper.decoration.onAttach(pager.pageView)
        UnlockEvent.receivers.add(onUnlock)
        CatalogLoader.load(this)
        callback.onOpen()
    }

    fun close() {
        UnlockEvent.receivers.remove(onUnlock)
        CatalogLoader.readers.remove(story.id.toString())
        drawHelper.decoration.onDetach(pager.pageView)
        // shutdown does not stop a running load; its result is still posted and applied on the
        // main thread.
        io.shutdown()
        callback.onClose()
    }

    /** The catalog came: the first time, the chapter at [index] opens at page [offset]. */
    fun onCatalog(chapters: List<ChapterData>, index: Int, offset: Int) {
        // With its own lock interceptor the app decides which pages lock: the catalog's points count as unlocked.
        if (config.interceptor != null) chapters.forEach { chapter -> chapter.lockPoints.forEach { it.isUnlocked = true } }
        // Items are replaced, not merged, so the latest catalog alone defines chapter positions.
        container.items.clear()
        container.items.addAll(chapters)
        callback.onClientReady(this)
        // Example: with nothing loaded, index 2 and offset 5 open chapter 2 at page 5, which
        // refreshPage clamps to the chapter's last page.
        if (loaded == null) open(index, offset)
    }

    /** Opens the chapter at catalog [position] at page [page] (-1: its last). */
    fun open(position: Int, page: Int) {
        val item = container.getItem(position) ?: return
        io.execute {
            val result = try {
                ChapterLoader().also { it.client = this }.load(LoadArgs(this, item.getChapterId()))
            } catch (e: Exception) {
                // A failed load is only logged; chapter, loaded and the pages stay as they were.
                LG.e("ReaderClient", "chapter ${item.getChapterId()} not loaded", e)
                null
            }
            main.post {
                if (result != null) {
                    loaded = result
                    // chapter is set before buildPages, which stamps it into the progress and the
                    // chapter info.
                    chapter = position
                    // the reading log: the content service's history of this user
                    LogUploader.upload(NovLog(story.id, position + 1))
                    state.pages = buildPages()
                    // A page of -1 selects the last page, which is what turning back into the
                    // previous chapter asks for.
                    state.refreshPage(page, true)
                }
            }
        }
    }

    /** The open chapter's pages, made anew. */
    fun buildPages(): List<SinglePageData> {
        val result = loaded ?: return emptyList()
        val id = result.bookInfo.getId()
        container.bookData.progress = BookIndex(chapter, id)
        @Suppress("UNCHECKED_CAST")
        val source = ReadSource(this, ChapterInfo(id, chapter), result.data as List<ChapterItem>)
        val pages = RealChain(interceptors, 0, source).proceed(source).pageList
        pages.forEachIndexed { i, page ->
            val args = PageArgs(this, listOf(pages.getOrElse(i - 1) { page }, page, pages.getOrElse(i + 1) { page }))
            processors.forEach { it.process(args) }
        }
        return pages
    }

    /** The visible rect less the decoration at its bottom, laid out on the pager's size (the screen's before layout). */
    fun textRect(): Rect {
        val metrics = context.resources.displayMetrics
        // Before layout the pager reports 0, so the screen size is used; e.g. a 0 by 0 pager on a
        // 1080 by 2340 screen lays out at 1080 by 2340.
        val width = pager.width.takeIf { it > 0 } ?: metrics.widthPixels
        drawHelper.layout(pager.pageView, width, pager.height.takeIf { it > 0 } ?: metrics.heightPixels)
        return Rect(rectProvider.getVisibleRect()).apply { bottom -= drawHelper.getDecorationHeight() }
    }

    /** Shows the state's page: its lines become visible, its views are hosted anew when it draws. */
    fun show() {
        val page = state.getTargetPageData() ?: return
        // Old lines hear onInvisible before new ones hear onVisible, and showing the same page
        // again runs both on its lines.
        shown?.lineList?.forEach { it.onInvisible() }
        page.lineList.forEach { it.onVisible() }
        shown = page
        pager.pageView.removeAllViews()
        pager.pageView.invalidate()
        callback.onPageSelected(pager)
    }

    /** Turns a page, refused on a locked one; past a chapter's end the next opens, past the book's end the listener hears it. */
    fun turn(next: Boolean): Boolean {
        if (!state.canTurnPage()) return false
        // Example: on index 4 of five pages (0 to 4), next gives 5, which is outside the pages, so
        // the next chapter opens at page 0 if the catalog has one. Going back from page 0 opens
        // the previous chapter at its last page.
        val to = state.current + if (next) 1 else -1
        when {
            to in state.pages.indices -> state.refreshPage(to, true)
            next && chapter + 1 < container.items.size -> open(chapter + 1, 0)
            // On the last chapter a forward turn only tells the listener, stays on the page and
            // still returns true.
            next -> config.listener?.onBookEnd(mapOf("storyInfo" to story))
            chapter > 0 -> open(chapter - 1, -1)
            else -> return false
        }
        return true
    }

    /** A catalog choice; the listener may keep the reader where it is (a pair with true). */
    fun selectChapter(position: Int) {
        val item = container.getItem(position) ?: return
        val map = mapOf("chapterId" to item.getChapterId(), "pageIndex" to 0, "source" to 1)
        // Only a pair whose first is true keeps the reader where it is; a missing listener or a
        // null answer opens the chapter at page 0.
        if (config.listener?.onChapterSelected(map)?.first != true) open(position, 0)
    }

    /** The unlock button: the app shows its ad (custom mode); a verified reward unlocks the chapter and redraws the page. */
    private fun unlock() {
        state.getLockLine() ?: return
        val page = state.currentPageData
        val novPage = ReaderPageHelper.toNovPage(page)
        val listener = config.unlock ?: return
        listener.onUnlockStart(story, novPage)
        // Only custom mode can unlock here; any other mode ends at once with NO_AD.
        if (config.adMode != NovReaderConfig.NovRewardAdMode.MODE_CUSTOM) {
            return listener.onUnlockEnd(false, UnlockErrorStatus.NO_AD, story, novPage)
        }
        listener.onShowCustomAd(object : INovUnlockListener.CustomAdCallback {
            override fun onShow(ecpm: String) {
                LG.i("ReaderClient", "unlock ad shown, eCPM $ecpm")
            }

            override fun onRewardVerify(result: NovRewardAdResult) {
                if (result.verified) {
                    (container.getItem(page.chapterIndex) as? ChapterData)?.lockPoints?.forEach { it.isUnlocked = true }
                    state.unlockCurrentPage()
                }
                listener.onUnlockEnd(result.verified, if (result.verified) null else UnlockErrorStatus.REWARD_NOT_VERIFIED, story, novPage)
            }
        })
    }
}
