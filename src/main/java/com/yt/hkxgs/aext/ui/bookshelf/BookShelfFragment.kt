/*
 * The bookshelf tab's list page. It wires the model's flows into StoryListPage, and a story click
 * opens the reader. show submits either the new page alone or the current list plus the new page
 * to the list adapter.
 */
package com.yt.hkxgs.aext.ui.bookshelf

import androidx.fragment.app.viewModels
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.ui.StoryListPage
import com.yt.hkxgs.aext.ui.bookshelf.adapter.BookShelfAdapter
import com.yt.hkxgs.aext.ui.openReader

/** The bookshelf page (main tab 1): the favourite stories. */
class BookShelfFragment : StoryListPage() {
    private val model: BookShelfModel by viewModels()
    /**
     * The model's property is named loadSwtich, and this reads it as it stands.
     */
    override val loadSwitch get() = model.loadSwtich
    override val loadFlow get() = model.loadDataFlow
    override val loadState get() = model.dataLoadStateFlow
    override val adapter = BookShelfAdapter().apply { clickListener = { openReader(it) } }

    override fun show(stories: List<NovStory>, replace: Boolean): Boolean {
        // On append, 20 stories shown plus a page of 10 gives a new list of 30. A new list is
        // built because the adapter's current list is not changed in place.
        val all = if (replace) stories else adapter.currentList + stories
        adapter.submitList(all)
        return all.isEmpty()
    }

    override fun pageNumber() = 1

    override fun pageTabName() = "书架"

    override fun pageTabResource() = R.drawable.selector_tab_shelf
}
