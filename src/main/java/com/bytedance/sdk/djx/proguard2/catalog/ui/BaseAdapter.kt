/*
 * Backs an Android list widget with its own copy of the items, while subclasses supply the row
 * views.
 */
package com.bytedance.sdk.djx.proguard2.catalog.ui

/** A list adapter over [setItems]. */
abstract class BaseAdapter<T> : android.widget.BaseAdapter() {
    private val items = ArrayList<T>()

    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Positions outside the list give null rather than throwing.
     */
    fun getItemAt(position: Int): T? = items.getOrNull(position)

    override fun getCount() = items.size

    override fun getItem(position: Int) = getItemAt(position)

    override fun getItemId(position: Int) = position.toLong()
}
