/*
 * Drives the main screen as a user would, with Robolectric, and checks each page against the
 * content service's data. The steps are the new-user reward and the home tabs, the story lists and
 * their ad rows, and the bookshelf and history pages. Each test starts from `signedIn()` and waits
 * with `runUntil` for asynchronous loads before it taps or asserts. The reward and withdraw pops
 * are looked up by their fragment tag on every step. Rows are read by binding adapter positions
 * directly, so rows that are off screen count too.
 */
package com.yt.hkxgs.aext.ui

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovLog
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.google.android.material.tabs.TabLayout
import com.yt.hkxgs.MainActivity
import com.yt.hkxgs.R
import com.yt.hkxgs.mainPage
import com.yt.hkxgs.aext.ui.djhome.DJMain2Fragment
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.reach
import com.yt.hkxgs.runUntil
import com.yt.hkxgs.signedIn
import com.yt.hkxgs.tap
import com.yt.hkxgs.text
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen's pages (book city, story lists, bookshelf, history) with the stand-ins' data, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class MainPagesTest {

    /**
     * Looked up again on each call rather than kept, so it returns whichever dialog holds the tag
     * at that moment, or null when none does.
     */
    private fun popup(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("Popup") as Popup?

    /** The titles of a list's rows, "ad" for an ad row (view type 5). */
    private fun rows(list: RecyclerView): List<String> {
        // A list with no adapter yet reads as empty, which keeps the `runUntil` polls on row
        // counts from throwing.
        val adapter = list.adapter ?: return emptyList()
        // Each position is bound into a fresh holder instead of reading attached children, so rows
        // below the fold are listed too. Five items with type 5 at index 2 read as title, title,
        // "ad", title, title.
        return (0 until adapter.itemCount).map {
            if (adapter.getItemViewType(it) == 5) "ad"
            else adapter.createViewHolder(list, adapter.getItemViewType(it)).also { holder -> adapter.bindViewHolder(holder, it) }
                .itemView.findViewById<TextView>(R.id.tv_title)!!.text.toString()
        }
    }

    /**
     * The full new-user path: the reward pop, its amount, the coins reaching the balance, then the
     * withdraw prompt, and finally the category tabs.
     */
    @Test
    fun homeGuidesANewUserToTheRewardThenShowsTheBalanceAndOneTabPerCategory() {
        val activity = signedIn()
        val home = activity.mainPage(0) as DJMain2Fragment
        // The pop's button is tapped only once the dialog is resumed and its view exists.
        runUntil { popup(activity)?.isResumed == true }
        tap(popup(activity)!!.requireView().findViewById(R.id.iv_btn))
        // the new-user reward (3000 coins) pop, then the coins fly to the balance
        runUntil { popup(activity)?.requireView()?.findViewById<View>(R.id.tv_num) != null }
        // The second pop, for the reward amount, is found under the same tag as the first.
        assertEquals("+3000", (popup(activity)!!.requireView().findViewById<TextView>(R.id.tv_num))!!.text.toString())
        tap(popup(activity)!!.requireView().findViewById(R.id.iv_btn))
        // 3000 coins read as 0.30 yuan, so the balance text implies 10000 coins to the yuan.
        runUntil { home.text(R.id.tv_money) == "3000≈0.30元" }
        // then the auto-withdraw prompt offers its amounts
        runUntil { popup(activity)?.requireView()?.findViewById<View>(R.id.tv_cash_1) != null }

        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab_layout)!!
        // Tab labels come from each tab's custom view, in pager order, and are compared exactly as
        // the service names the categories.
        assertEquals(listOf("推荐3", "都市", "现言", "悬疑"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tv_tab)!!.text.toString()
        })
    }

    /** Back from the reader, the home tab selected at once: its pager finds its story pages (the shelf's round three times). */
    @Test
    fun homeTabRightAfterTheReaderKeepsItsStoryTabsAndList() {
        // Exceptions that reach the thread's handler are kept here, so the rounds below can assert
        // that none happened rather than losing them.
        val caught = mutableListOf<Throwable>()
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> caught += e }
        val activity = signedIn()
        val home = activity.mainPage(0)
        runUntil { popup(activity)?.isResumed == true }
        tap(popup(activity)!!.requireView().findViewById(R.id.iv_btn))
        runUntil { popup(activity)?.requireView()?.findViewById<View>(R.id.tv_num) != null }
        tap(popup(activity)!!.requireView().findViewById(R.id.iv_btn))
        runUntil { popup(activity)?.requireView()?.findViewById<View>(R.id.tv_cash_1) != null }
        val pager = home.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        // The pager must have all four category pages before it can be switched.
        runUntil { pager.adapter?.count == 4 }
        // Jumping to the last page and back makes the pager build pages beyond the first and its
        // neighbour before the reader trips start.
        pager.currentItem = 3
        pager.currentItem = 0
        // Every return from another screen waits until the main fragment is the destination again.
        fun back() {
            activity.onBackPressed()
            activity.reach(R.id.mainFragment)
        }
        fun search(): View {
            // Home is fetched anew each time, because the fragment shown after navigation may not
            // be the one held earlier.
            tap(activity.mainPage(0).requireView().findViewById(R.id.tv_search))
            return activity.reach(R.id.djSearchFragment).requireView()
        }
        /** The first story of a list, tapped (its row bound as the list binds it), then back from the reader. */
        fun openFirst(list: RecyclerView) {
            // The list loads asynchronously, so position 0 is bound only after the adapter has
            // items.
            runUntil { (list.adapter?.itemCount ?: 0) > 0 }
            val adapter = list.adapter!!
            // The click goes to a holder bound by the adapter itself, so whatever listener the
            // bind attaches handles the tap.
            adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }.itemView.performClick()
            activity.reach(R.id.readerFragment)
            back()
        }
        // Two round trips through search come before the first reader trip.
        repeat(2) { search(); back() }
        val stories = activity.mainPage(0).childFragmentManager
        runUntil { stories.fragments.any { it.isResumed } }
        // The resumed child fragment is the story page the pager currently shows.
        openFirst(stories.fragments.first { it.isResumed }.requireView().findViewById(R.id.recycler)!!)
        val found = search()
        found.findViewById<EditText>(R.id.et_search)!!.setText("灯塔")
        tap(found.findViewById(R.id.tv_search))
        val results = found.findViewById<RecyclerView>(R.id.rv_result)!!
        // Only one result for this query is expected before its row is used.
        runUntil { results.childCount == 1 }
        // The same button the search test uses to add a result to the shelf, so the shelf has a
        // story for the rounds below.
        tap(results.getChildAt(0).findViewById(R.id.tv_zhui))
        back()
        repeat(3) {
            // Each round opens the shelf's first story from page 1, then comes back.
            openFirst(activity.mainPage(1).requireView().findViewById(R.id.recycler)!!)
            val again = activity.mainPage(0)
            // The wait also ends as soon as anything is caught, so a thrown error fails at the
            // assert below instead of running into the wait's limit.
            runUntil { caught.isNotEmpty() || again.childFragmentManager.fragments.any { it.isResumed && it.view?.findViewById<RecyclerView>(R.id.recycler)?.adapter?.itemCount ?: 0 > 0 } }
            assertEquals(emptyList<Throwable>(), caught)
            assertEquals(4, again.requireView().findViewById<TabLayout>(R.id.tab_layout)!!.tabCount)
        }
    }

    /**
     * The recommended tab loads a page, then the next one on scroll. A category tab shows only its
     * own stories.
     */
    @Test
    fun storyListsShowTheRecommendedStoriesThenTheFeedOrTheirCategoryWithAdRows() {
        val activity = signedIn()
        val home = activity.mainPage(0)
        val pager = home.requireView().findViewById<ViewPager>(R.id.view_pager)!!
        runUntil { pager.adapter?.count == 4 }
        // Selects a tab, waits until the child fragment for that index exists, and returns the
        // recycler of the resumed page.
        fun list(tab: Int): RecyclerView {
            pager.currentItem = tab
            runUntil { home.childFragmentManager.fragments.size > tab }
            return home.childFragmentManager.fragments.first { it.isResumed }.requireView().findViewById(R.id.recycler)!!
        }
        // 推荐3: its ids (101, 202, 201) with an ad row after every 2; scrolled to the end, the feed adds 102
        val recommended = list(0)
        // The first page, 101, 202 and 201, holds an ad row before the third story, so it shows
        // four rows.
        runUntil { rows(recommended).size == 4 }
        // The scroll goes far past the end so that the list asks for the feed's next page.
        recommended.scrollBy(0, 10_000)
        runUntil { rows(recommended).size == 5 }
        assertEquals(listOf("灯塔下的小猫", "消失的钟声", "ad", "雨夜来信", "外婆的菜园"), rows(recommended))
        val category = list(3)
        // A category with two stories never reaches a third, so it gets no ad row.
        runUntil { rows(category).size == 2 }
        assertEquals(listOf("雨夜来信", "消失的钟声"), rows(category))
    }

    @Test
    fun bookshelfListsTheStoriesFavouritedOnTheContentService() {
        val activity = signedIn()
        // Set from the service's callback and polled below, so the favourite is stored before the
        // shelf is read.
        var done = false
        NovSdk.service().storyFavorite(201, object : INovCallback<Boolean> {
            override fun onSuccess(data: Boolean, others: NovOthers?) { done = true }
            override fun onError(code: Int, msg: String?) {}
        })
        runUntil { done }
        val list = activity.mainPage(1).requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // Story 201 appears on the shelf by its title.
        runUntil { rows(list) == listOf("雨夜来信") }
        // read up to chapter 2 of 3: shown again, the row counts one chapter unread
        NovSdk.service().uploadStoryLog(NovLog(201, 2))
        runUntil {
            // Page 2 is asked for before page 1 on every poll, so the shelf is shown again until
            // its row reflects the new log.
            activity.mainPage(2)
            val shelf = activity.mainPage(1).requireView().findViewById<RecyclerView>(R.id.recycler)!!
            shelf.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_current)?.text == "1章未读"
        }
    }

    @Test
    fun historyListsTheStoriesReadOnTheContentService() {
        val activity = signedIn()
        // Story 102 is logged at chapter 2.
        NovSdk.service().uploadStoryLog(NovLog(102, 2))
        var logged = false
        // The history request is issued again on each poll until the service returns the logged
        // story.
        runUntil {
            NovSdk.service().getStoryHistory(1, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: NovOthers?) { logged = data.isNotEmpty() }
                override fun onError(code: Int, msg: String?) {}
            })
            logged
        }
        val list = activity.mainPage(2).requireView().findViewById<RecyclerView>(R.id.recycler)!!
        runUntil { rows(list) == listOf("外婆的菜园") }
        // The row shows the chapter number from the log above.
        assertEquals("观看到第2集", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_current)!!.text.toString())
    }
}
