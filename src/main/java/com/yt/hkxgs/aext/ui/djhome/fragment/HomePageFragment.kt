/*
 * Each instance shows one tab, chosen by the tab name in its arguments. onViewCreated picks the
 * source: for a recommended tab, the parsed recommended ids; for any other tab, the id of the
 * category with that name. It then starts three collectors whose emissions all go through show,
 * which replaces or appends the adapter's rows. A normal-data emission replaces the rows only
 * while loadNormalDataSwitch is Refresh: pull-to-refresh sets it, and loadMore resets it to
 * Default. show keeps asking for pages while the list cannot scroll, and loadMore goes ahead only
 * once dataLoadStateFlow reports Success.
 */
package com.yt.hkxgs.aext.ui.djhome.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.android.base.bus.base.DataLoadState
import com.android.base.glide.GlideApp
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.busmodel.DjHomeData
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.aext.ui.djhome.DJHomeModel
import com.yt.hkxgs.aext.ui.onLoadMore
import com.yt.hkxgs.aext.ui.openReader
import com.yt.hkxgs.aext.ui.restart
import com.yt.hkxgs.databinding.BookShelfItemBinding
import com.yt.hkxgs.databinding.FragmentListPageBinding
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * One home tab's story list: a "推荐" tab starts with the recommended ids and goes on with the
 * feed, any other tab lists its category; an image-ad row every `rows` stories; pull to refresh,
 * scroll to the end for more; a story opens the reader.
 */
class HomePageFragment : Fragment() {
    /**
     * Scoped to this fragment, so every tab keeps its own DJHomeModel; the MainViewModel below is
     * shared by the whole activity.
     */
    private val model: DJHomeModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Lives with the fragment rather than its view, so its rows outlive a view rebuild and are set
     * on the new RecyclerView.
     */
    private val adapter = HomeAdapter()
    private lateinit var mBinding: FragmentListPageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentListPageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.recycler.adapter = adapter
        mBinding.refresh.setOnRefreshListener {
            model.searchCategorySwitch.value = HomeListState.Default
            // Refresh is the value the normal-data collector checks, so the page that answers this
            // pull replaces the list instead of appending to it.
            model.loadNormalDataSwitch.restart(HomeListState.Refresh)
        }
        mBinding.recycler.onLoadMore { loadMore() }
        // Each flow gets its own child coroutine because collect suspends until its flow ends and
        // would hold back the next one; all three pause while the fragment is stopped.
        lifecycleScope.launchWhenStarted {
            // Collected only to keep it running; its values are dropped.
            launch { model.categoryManageFlow.collect() }
            launch {
                model.laodNormalDataFlow.collect {
                    show(it, model.loadNormalDataSwitch.value == HomeListState.Refresh)
                }
            }
            launch { model.djDataLoadFlow.collect { show(it, false) } }
        }
        // A missing argument becomes "", which takes the category branch and matches no category,
        // so categoryId becomes 0.
        val tabName = requireArguments().getString(TAB_NAME).orEmpty()
        if (tabName.startsWith("推荐")) {
            // Ids that are not numbers are dropped: ["12", "x", "7"] becomes [12, 7]; categoryName
            // is set after the ids in both branches.
            model.cacheIds.value = mainViewModel.getRecommendForSex().mapNotNull { it.toIntOrNull() }.toMutableList()
            model.categoryName.value = tabName
        } else {
            model.apiReposiroty.getStoryCategorys { categories ->
                model.categoryId.value = categories.find { it.name == tabName }?.id ?: 0
                model.categoryName.value = tabName
            }
        }
    }

    /** The next page, unless one is loading or the last has come. */
    private fun loadMore() {
        // Any state but Success ends here, so scroll events during a load send no second request.
        if (model.dataLoadStateFlow.value != DataLoadState.Success) return
        model.searchCategorySwitch.value = HomeListState.Default
        // Both switches go back to Default, so the page that answers is appended.
        model.loadNormalDataSwitch.value = HomeListState.Default
        model.dataLoad()
    }

    /**
     * Shows [rows] (in place of the list when [replace]); a list not yet full asks for the next
     * page, after a first page even when it was empty (the recommended ids may all be gone).
     */
    private fun show(rows: List<DjHomeData>, replace: Boolean) {
        if (replace) adapter.rows.clear()
        adapter.rows.addAll(rows)
        adapter.notifyDataSetChanged()
        mBinding.refresh.isRefreshing = false
        mBinding.tvEmpty.visibility = if (adapter.rows.isEmpty()) View.VISIBLE else View.GONE
        // Posted so the check runs after the new rows are laid out. While they don't fill the
        // screen, canScrollVertically(1) is false and the next page is requested. An empty
        // appended page posts nothing, which ends the chain: 3 rows on a tall screen load page 2,
        // and an empty page 3 stops.
        if (rows.isNotEmpty() || replace) mBinding.recycler.post { if (!mBinding.recycler.canScrollVertically(1)) loadMore() }
    }

    private inner class HomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val rows = mutableListOf<DjHomeData>()

        override fun getItemCount() = rows.size

        /**
         * Type 5 gets the ad layout; every other value gets a story row.
         */
        override fun getItemViewType(position: Int) = rows[position].type

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = if (viewType == 5) inflater.inflate(R.layout.holder_home_ad, parent, false)
            else BookShelfItemBinding.inflate(inflater, parent, false).root
            // An anonymous holder is enough, since binding reads the views from itemView each
            // time.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // A row with no story is left as inflated.
            val story = rows[position].story ?: return
            val bind = BookShelfItemBinding.bind(holder.itemView)
            GlideApp.with(bind.root).load(story.coverImage).into(bind.ivDrama)
            bind.tvTitle.text = story.title
            bind.tvCurrent.text = story.desc
            bind.tvTotal.text = getString(R.string.str_story_total, story.total)
            bind.root.setOnClickListener { openReader(story) }
        }
    }

    companion object {
        private const val TAB_NAME = "tabName"

        fun newInstance(tabName: String) = HomePageFragment().apply { arguments = Bundle().apply { putString(TAB_NAME, tabName) } }
    }
}
