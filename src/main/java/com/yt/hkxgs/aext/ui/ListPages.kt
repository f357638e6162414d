/*
 * Paged story lists for the main screen. StoryListPage drives loading by writing HomeListState
 * values into a model's switch. Pull-to-refresh and every show of the page write Refresh, and
 * scrolling to the end writes Load, but only once the previous load has succeeded. The collector
 * gets each page from loadFlow, replaces the list when the switch still reads Refresh and appends
 * otherwise, then clears the refresh spinner and toggles the empty text. restart is what makes a
 * repeated Refresh or Load count as a new request.
 */
package com.yt.hkxgs.aext.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.base.bus.base.DataLoadState
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.databinding.FragmentListPageBinding
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.ui.main.MainFragmentDirections
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect

/** Sets [state] anew even when the switch holds it already: a StateFlow drops an equal value. */
fun MutableStateFlow<HomeListState>.restart(state: HomeListState) {
    // Setting Default first makes the second write a real change. Without it, writing Refresh
    // while the switch already holds Refresh would emit nothing.
    value = HomeListState.Default
    value = state
}

/** Runs [load] when the list is scrolled down to its end. */
fun RecyclerView.onLoadMore(load: () -> Unit) = addOnScrollListener(object : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy > 0 limits this to downward scrolls, and canScrollVertically(1) is false at the
        // bottom. This fires on every such scroll event at the end, which is why the caller checks
        // the load state.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) load()
    }
})

/** Opens the reader on [story] from a page of the main screen. */
fun Fragment.openReader(story: NovStory) {
    // If no nav controller is found, the call does nothing.
    findNavControllerSafely(R.id.mainFragment)?.navigate(MainFragmentDirections.actionMainFragmentToReaderFragment(story))
}

/**
 * A main page listing stories page by page from a model's load switch: pull to refresh, scroll to
 * the end for more, an empty text, read anew each time the page shows; a story opens the reader.
 */
abstract class StoryListPage : BasePageFragment<FragmentListPageBinding>() {
    protected abstract val loadSwitch: MutableStateFlow<HomeListState>
    protected abstract val loadFlow: Flow<List<NovStory>>
    protected abstract val loadState: StateFlow<DataLoadState>
    protected abstract val adapter: RecyclerView.Adapter<*>

    /** Shows [stories], in place of the list when [replace]; answers whether the list is now empty. */
    protected abstract fun show(stories: List<NovStory>, replace: Boolean): Boolean

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentListPageBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        // The page does not take over back presses.
        mBackPressedCallback.isEnabled = false
        mBinding.recycler.adapter = adapter
        mBinding.refresh.setOnRefreshListener { loadSwitch.restart(HomeListState.Refresh) }
        mBinding.recycler.onLoadMore {
            // Only a finished, successful load lets another start, so repeated end-of-list events
            // during a running or failed load are ignored.
            if (loadState.value == DataLoadState.Success) loadSwitch.restart(HomeListState.Load)
        }
        // Collection runs only while the fragment is at least started and pauses when it stops.
        lifecycleScope.launchWhenStarted {
            loadFlow.collect {
                // Refresh replaces the list and Load appends to it. The decision reads the switch
                // at the moment each page arrives.
                val empty = show(it, loadSwitch.value == HomeListState.Refresh)
                mBinding.refresh.isRefreshing = false
                mBinding.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Every show of the page reloads from the first page.
     */
    override fun pageShow() = loadSwitch.restart(HomeListState.Refresh)

    override fun fragmentId() = R.id.mainFragment
}
