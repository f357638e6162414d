/*
 * Binds each catalog row. It reuses or inflates the item layout and colors the title with the
 * reader's text color. It bolds the row whose chapter id matches the current reading progress. It
 * asks the IndexProvider to fetch the entry when its title is empty.
 */
package com.bytedance.sdk.djx.proguard2.catalog.ui

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.sdk.djx.proguard2.chapter.IndexProvider
import com.bytedance.sdk.djx.proguard2.page.IndexedItem
import com.bytedance.sdk.djx.proguard2.reader.ReaderConfig
import com.bytedance.sdk.nov.core.R

/**
 * 目录页的Adapter
 */
class CatalogItemAdapter(private val indexProvider:IndexProvider, private val readerConfig: ReaderConfig) : BaseAdapter<IndexedItem>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view =
            convertView ?: LayoutInflater.from(parent.context).inflate(R.layout.reader_lib_layout_catalog_item, parent, false)
        val item = this.getItemAt(position)

        val title = view.findViewById<TextView>(R.id.name)!!
        title.setTextColor(readerConfig.getTextColor())
        title.text = item!!.getTitle()

        //当前阅读进度所在的章节加粗显示
        val bookIndex = indexProvider.progress
        val chapterId = bookIndex.getChapterId()
        // Both branches set the typeface because a reused view keeps the one from its previous
        // row. An empty progress chapter id never bolds a row, even when the item's id is also
        // empty.
        if (!TextUtils.isEmpty(chapterId) && chapterId == item.getChapterId()) {
            title.setTypeface(Typeface.DEFAULT_BOLD)
        } else {
            title.setTypeface(Typeface.DEFAULT)
        }

        //如果标题为空，则请求目录信息
        if (TextUtils.isEmpty(item.getTitle())) {
            indexProvider.fetchCatalogItem(position)
        }

        return view
    }
}
