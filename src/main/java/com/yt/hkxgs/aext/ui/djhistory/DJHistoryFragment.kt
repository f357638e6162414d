/*
 * The history tab's list page. The adapter is built over the fragment's own list, so show changes
 * that list in place and then tells the adapter the data changed. A story click opens the reader.
 */
package com.yt.hkxgs.aext.ui.djhistory

import androidx.fragment.app.viewModels
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.ui.StoryListPage
import com.yt.hkxgs.aext.ui.djhistory.adapter.DJHistoryAdapter
import com.yt.hkxgs.aext.ui.openReader

/** The reading-history page (main tab 2): the stories read on the content service. */
class DJHistoryFragment : StoryListPage() {
    private val model: DJHistoryModel by viewModels()
    /**
     * The same list instance the adapter holds. It must be changed in place, never replaced, or
     * the adapter would show stale data.
     */
    private val stories = mutableListOf<NovStory>()
    override val loadSwitch get() = model.loadSwtich
    override val loadFlow get() = model.loadDataFlow
    override val loadState get() = model.dataLoadStateFlow
    override val adapter = DJHistoryAdapter(stories).apply { clickListener = { openReader(it) } }

    override fun show(stories: List<NovStory>, replace: Boolean): Boolean {
        if (replace) this.stories.clear()
        this.stories.addAll(stories)
        // A full refresh, because the list was changed in place rather than submitted.
        adapter.notifyDataSetChanged()
        return this.stories.isEmpty()
    }

    override fun pageNumber() = 2

    override fun pageTabName() = "历史"

    override fun pageTabResource() = R.drawable.selector_tab_history
}
