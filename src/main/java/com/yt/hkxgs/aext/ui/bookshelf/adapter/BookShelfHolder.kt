/*
 * Inflates one bookshelf row and fills it from a NovStory. The row shows the cover with center
 * crop and rounded corners, the title, a read-progress label and the chapter total. Tapping the
 * row passes the bound story to the callback that the adapter sets.
 */
package com.yt.hkxgs.aext.ui.bookshelf.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.base.glide.GlideApp
import com.android.base.helper.Ui
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.databinding.BookShelfItemBinding

class BookShelfHolder(val bind: BookShelfItemBinding) : RecyclerView.ViewHolder(bind.root) {
    companion object {
        fun create(parent: ViewGroup): BookShelfHolder {
            val itemBinding = BookShelfItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return BookShelfHolder(itemBinding)
        }
    }

    lateinit var clickListener: (NovStory) -> Unit
    /**
     * The corner radius is converted from 8dp to pixels once per holder and reused on every bind.
     */
    val dp_8 = Ui.dip2px(8)


    @SuppressLint("SetTextI18n")
    fun bindData(data: NovStory?) {
        // A null item leaves the views exactly as they were last bound.
        data?.let {
            GlideApp.with(bind.root)
                .load(it.coverImage)
                .transform(MultiTransformation(CenterCrop(), RoundedCorners(dp_8)))
                .into(bind.ivDrama)

            bind.tvTitle.text = "${it.title}"
            // Unread chapters are total minus index. For example, index 3 of total 10 shows
            // "7章未读". When index equals total, the finished label is shown instead.
            bind.tvCurrent.text = if (it.index == it.total) "已读完" else "${(it.total - it.index)}章未读"
            bind.tvTotal.text = "共${it.total}章"
            // Clicks are ignored until a listener has been assigned
            bind.root.setOnClickListener { _ -> if (::clickListener.isInitialized) clickListener(it) }
        }
    }
}
