/*
 * Fills one hot-search row with a title string, shows the ic_search_huo icon at the start of the
 * first row only, and passes the title to clickCall when the row is tapped.
 */
package com.yt.hkxgs.aext.ui.djsearch.adapter

import android.view.ViewGroup

import com.android.base.expend.MView.clickWithTrigger
import com.android.base.view.RecyclerView
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.LayoutItemSearchHotBinding

class DjSearchHotHolder(val parent: ViewGroup, res: Int) : RecyclerView.ViewHolder(parent, res) {
    lateinit var bind: LayoutItemSearchHotBinding
    lateinit var clickCall: (title: String) -> Unit


    override fun onCreate() {
        bind = LayoutItemSearchHotBinding.bind(itemView)
    }

    override fun onBind(index: Int) {
        model<String?>(index)?.let { data ->
            bind.tvHot.setCompoundDrawablesWithIntrinsicBounds(
                if (index == 0) R.mipmap.ic_search_huo else 0,
                0, 0, 0)
            bind.tvHot.text = data
            bind.tvHot.clickWithTrigger(needCheck = false) {
                if (::clickCall.isInitialized) clickCall.invoke(data)
            }
        }

    }


}
