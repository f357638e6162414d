// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import android.view.View
import android.view.ViewGroup
import com.android.base.application.BaseApp
import java.util.Collections
import java.util.WeakHashMap

/** View and screen helpers working on the application's resources. */
object Ui {
    private val statusBarAdjusted: MutableSet<View> = Collections.newSetFromMap(WeakHashMap())

    /** dp to whole pixels, rounded. */
    @JvmStatic
    fun dip2px(dp: Number): Int =
        (dp.toFloat() * BaseApp.instance().resources.displayMetrics.density + 0.5f).toInt()

    /** Screen height in pixels (the app's display metrics). */
    @JvmStatic
    fun getScreenHeight(): Int = BaseApp.instance().resources.displayMetrics.heightPixels

    /** Status bar height in pixels, 0 if the system does not say. */
    private fun getStatusBarHeight(): Int {
        val resources = BaseApp.instance().resources
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun show(vararg views: View?) = views.forEach { it.show() }

    @JvmStatic
    fun hide(vararg views: View?) = views.forEach { it.hide() }

    @JvmStatic
    fun invisible(vararg views: View?) = views.forEach { it.invisible() }

    /**
     * Moves a view at the top of a full-screen (transparent status bar) page down by the status
     * bar height, by adding it to the top margin. Repeated calls on the same view do nothing.
     */
    @JvmStatic
    fun autoStatuBarUi(view: View?) {
        if (view == null || !statusBarAdjusted.add(view)) return
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin += getStatusBarHeight()
            view.layoutParams = params
        } else {
            view.setPadding(view.paddingLeft, view.paddingTop + getStatusBarHeight(), view.paddingRight, view.paddingBottom)
        }
    }

    /** Detaches the view from its parent, if it has one, so it can be added elsewhere. */
    @JvmStatic
    fun removeViewFormParentAll(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
