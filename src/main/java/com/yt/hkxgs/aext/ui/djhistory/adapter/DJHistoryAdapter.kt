/*
 * Shows one row for each NovStory in the given mutable list. It creates DjHistoryHolder rows,
 * gives each row the adapter's click callback, and then binds the story at that position.
 */
package com.yt.hkxgs.aext.ui.djhistory.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.room.his.DjHisData

class DJHistoryAdapter(val list: MutableList<NovStory>) : RecyclerView.Adapter<DjHistoryHolder>() {
    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<DjHisData>() {
            override fun areItemsTheSame(oldItem: DjHisData, newItem: DjHisData): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: DjHisData, newItem: DjHisData): Boolean {
                return oldItem == newItem
            }

        }
    }

    /**
     * Must be set before the first bind, because onBindViewHolder reads it directly and an unset
     * value throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: (NovStory) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DjHistoryHolder {
        return DjHistoryHolder.create(parent)
    }

    override fun onBindViewHolder(holder: DjHistoryHolder, position: Int) {
        holder.clickListener = this.clickListener
        holder.bindData(list[position])
    }

    /**
     * The count reads the list live, and the adapter sends no change notifications itself, so
     * whoever changes the list must notify the adapter.
     */
    override fun getItemCount(): Int {
        return list.size
    }
}
