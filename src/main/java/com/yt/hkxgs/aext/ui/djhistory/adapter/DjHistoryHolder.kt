/*
 * Binds one history row. It loads the story cover with Glide, center-cropping it and then rounding
 * its corners by 8 dp. It fills in the title, the episode watched and the total, and sends row
 * clicks to a callback that the adapter sets before each bind.
 */
package com.yt.hkxgs.aext.ui.djhistory.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.base.glide.GlideApp
import com.android.base.helper.Ui
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.databinding.DjHistoryItemHolderBinding

class DjHistoryHolder(val bind: DjHistoryItemHolderBinding) :
    RecyclerView.ViewHolder(bind.root) {
    companion object {
        fun create(parent: ViewGroup): DjHistoryHolder {
            return DjHistoryHolder(
                DjHistoryItemHolderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Optional at click time: the click handler checks isInitialized, so a click before this is
     * set does nothing.
     */
    lateinit var clickListener: (NovStory) -> Unit

    /**
     * Corner radius in pixels, worked out once per holder from 8 dp.
     */
    val dp_8 = Ui.dip2px(8)

    fun bindData(data: NovStory?) {
        // A null story leaves the row's old image, texts and click listener in place, which on a
        // recycled row would show the previous story.
        data?.let {
            GlideApp.with(bind.root).load(it.coverImage)
                .transform(MultiTransformation<Bitmap>(CenterCrop(), RoundedCorners(dp_8)))
                .into(bind.ivDrama)
            bind.tvTitle.text = "${it.title}"
            bind.tvCurrent.text = "观看到第${it.index}集"
            bind.tvTotal.text = "${it.total}章"

            bind.root.run {
                // The listener is replaced on every bind and captures this bind's story (the outer
                // let value), so a recycled row reports the story it shows now.
                setOnClickListener { _ ->
                    if (this@DjHistoryHolder::clickListener.isInitialized) {
                        clickListener.invoke(it)
                    }
                }
            }
        }
    }
}
