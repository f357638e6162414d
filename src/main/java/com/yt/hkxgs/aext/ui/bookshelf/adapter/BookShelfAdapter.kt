/*
 * Shows NovStory items in a RecyclerView list. DiffUtil matches rows by id and rebinds a row when
 * the whole item differs. On each bind, the adapter passes its click callback to the holder and
 * then fills the holder. The callback must be assigned before the first bind.
 */
package com.yt.hkxgs.aext.ui.bookshelf.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.android.base.bus.base.BaseListAdapter
import com.bytedance.sdk.nov.api.model.NovStory

class BookShelfAdapter : BaseListAdapter<NovStory, BookShelfHolder>(DIFF) {

    lateinit var clickListener: (NovStory) -> Unit

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<NovStory>() {
            // Equal ids mean DiffUtil treats the entry as the same row, so the row can be moved or
            // updated in place instead of being removed and inserted.
            override fun areItemsTheSame(oldItem: NovStory, newItem: NovStory): Boolean =
                oldItem.id == newItem.id

            // Any changed field, such as the reading progress, rebinds the row.
            override fun areContentsTheSame(oldItem: NovStory, newItem: NovStory): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BookShelfHolder.create(parent)

    override fun onBindViewHolder(holder: BookShelfHolder, position: Int) {
        // This reads the adapter's own lateinit property. If nothing has been assigned yet, this
        // line throws before the holder's guard is ever reached.
        holder.clickListener = clickListener
        holder.bindData(getItem(position))
    }
}
