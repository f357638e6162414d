// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * RecyclerView whose [Adapter] keeps the item list and whose [ViewHolder]s inflate their own
 * layout and read their item with `model<T>(index)`.
 */
open class RecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : androidx.recyclerview.widget.RecyclerView(context, attrs, defStyle) {

    /**
     * Holder inflating layout [res] into [parent]. The adapter calls [onCreate] once after
     * creation (find or bind views there) and [onBind] for each position shown.
     */
    abstract class ViewHolder(parent: ViewGroup, @LayoutRes res: Int) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(res, parent, false)
        ) {

        open fun onCreate() {}

        open fun onBind(index: Int) {}

        /** Item [index] of the adapter this holder is bound by, or null if missing or not a [T]. */
        inline fun <reified T> model(index: Int): T? = (bindingAdapter as? Adapter<*>)?.item(index) as? T
    }

    /**
     * Adapter over [data] (any item types). Subclasses create holders in [onCreateHolder]; the
     * adapter runs the holders' onCreate and onBind.
     */
    abstract class Adapter<VH : ViewHolder>(val data: MutableList<Any?> = mutableListOf()) :
        androidx.recyclerview.widget.RecyclerView.Adapter<VH>() {

        abstract fun onCreateHolder(parent: ViewGroup, viewType: Int): VH

        fun item(index: Int): Any? = data.getOrNull(index)

        /** Replaces the items and redraws the list. */
        fun setData(items: List<Any?>) {
            data.clear()
            data.addAll(items)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = data.size

        final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            onCreateHolder(parent, viewType).also { it.onCreate() }

        override fun onBindViewHolder(holder: VH, position: Int) = holder.onBind(position)
    }
}
