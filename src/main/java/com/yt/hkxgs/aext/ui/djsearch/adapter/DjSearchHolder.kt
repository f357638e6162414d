/*
 * Fills one list row from a NovStory search result: the cover is cropped to fill and given rounded
 * corners, then the title, description and chapter count are set, and two click targets pass the
 * story to zhuiCall or clickCall. onCreate must run before onBind, since onBind reads bind.
 */
package com.yt.hkxgs.aext.ui.djsearch.adapter

import android.view.ViewGroup

import com.android.base.expend.MView.clickWithTrigger
import com.android.base.glide.GlideApp
import com.android.base.helper.Ui
import com.android.base.view.RecyclerView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.databinding.LayoutItemSearchDjBinding

class DjSearchHolder(val parent: ViewGroup, res: Int) : RecyclerView.ViewHolder(parent, res) {
    lateinit var bind: LayoutItemSearchDjBinding
    /**
     * Converted once per holder from 5 dp to pixels and reused for every cover load.
     */
    val cornerRadius = Ui.dip2px(5)

    lateinit var zhuiCall: (NovStory) -> Unit
    lateinit var clickCall: (NovStory) -> Unit


    override fun onCreate() {
        bind = LayoutItemSearchDjBinding.bind(itemView)
    }

    override fun onBind(index: Int) {
        // If no model is found at index, nothing is rebound, so the row keeps whatever it showed
        // before.
        model<NovStory>(index)?.let { data ->
            GlideApp.with(bind.root).load(data.coverImage).transform(
                MultiTransformation(
                CenterCrop(), RoundedCorners(cornerRadius))).into(bind.riAvatar)
            bind.tvName.text = data.title
            bind.tvDesc.text = data.desc
            bind.tvCount.text = "共" + data.total + "章"
            // Callbacks are optional; clicks before they are set are ignored
            bind.tvZhui.clickWithTrigger { if (::zhuiCall.isInitialized) zhuiCall.invoke(data) }
            bind.root.clickWithTrigger(needCheck = false) { if (::clickCall.isInitialized) clickCall.invoke(data) }
        }

    }
}
