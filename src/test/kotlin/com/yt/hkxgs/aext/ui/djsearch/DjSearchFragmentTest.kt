/*
 * Checks the search page from the home search button. A hot search fills the query and finds
 * nothing, an empty query gives the empty-query error, and a title search returns one row. The
 * row's add button puts the story on the shelf, which a separate `BookShelfModel` confirms, and
 * tapping the row opens the reader with the story as its argument. `idleUntil` lets the
 * asynchronous loads and toasts settle before each check.
 */
package com.yt.hkxgs.aext.ui.djsearch

import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.djx.proguard2.errors.ErrorCode
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.aext.ui.bookshelf.BookShelfModel
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.find
import com.yt.hkxgs.mainPage
import com.yt.hkxgs.nav
import com.yt.hkxgs.reach
import com.yt.hkxgs.signedIn
import com.yt.hkxgs.tap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Search: hot searches, a title searched, an empty query, a result favourited and opened. */
@RunWith(RobolectricTestRunner::class)
class DjSearchFragmentTest {

    @Test
    fun searchFavouriteAndOpen() {
        val activity = signedIn()
        // The hot searches come with the home's index message, which the search page does not ask for.
        idleUntil { ViewModelProvider(activity)[MainViewModel::class.java].gameMessageValue.value != null }
        tap(activity.mainPage(0).requireView().find(R.id.tv_search))
        val page = activity.reach(R.id.djSearchFragment)
        val view = page.requireView()
        val hot = view.find<RecyclerView>(R.id.rv_hot)
        val results = view.find<RecyclerView>(R.id.rv_result)
        val query = view.find<EditText>(R.id.et_search)
        fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

        // The four hot searches must be laid out before the first one is tapped.
        idleUntil { hot.childCount == 4 }
        // A hot search copies its text into the query and searches at once, so the none-found
        // toast follows without tapping search.
        tap(hot.getChildAt(0))
        assertEquals("重生", query.text.toString())
        idleUntil { toast() == page.getString(R.string.str_search_none) }

        query.setText("")
        tap(view.find(R.id.tv_search))
        // An empty query is refused with the error's own message, not a page string.
        assertEquals(ErrorCode.SEARCH_QUERY_EMPTY.message, toast())

        query.setText("雨夜来信")
        tap(view.find(R.id.tv_search))
        idleUntil { results.childCount == 1 }
        val row = results.getChildAt(0)
        assertEquals("雨夜来信", row.find<TextView>(R.id.tv_name).text.toString())

        // The add button on a result row puts the story on the shelf, then toasts.
        tap(row.find(R.id.tv_zhui))
        idleUntil { toast() == page.getString(R.string.str_search_added) }
        var shelf: List<NovStory>? = null
        // A separate shelf model with a Refresh reads the shelf from the content service,
        // independent of the search page.
        val model = BookShelfModel().apply { loadSwtich.value = HomeListState.Refresh }
        // The flow is read on IO while `idleUntil` runs the main looper, so a load that posts to
        // the main thread can finish.
        GlobalScope.launch(Dispatchers.IO) { shelf = model.loadDataFlow.first() }
        idleUntil { shelf != null }
        assertEquals(listOf("雨夜来信"), shelf!!.map { it.title })

        tap(row)
        activity.reach(R.id.readerFragment)
        // The reader gets the tapped story as the serializable "data" argument.
        assertEquals("雨夜来信", (activity.nav.currentBackStackEntry!!.arguments!!.getSerializable("data") as NovStory).title)
    }
}
