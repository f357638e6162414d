/*
 * Subclasses supply the binding and the page hooks, and this class calls them in lifecycle order.
 * `onCreateView` stores the activity and inflates the binding, and `onViewCreated` registers the
 * back callback for the view's lifetime before handing over. `onResume` and `onPause` run the show
 * and hide hooks in pairs. The inner Loading puts an indicator or a retry text on the activity's
 * content view.
 */
package com.yt.hkxgs.normalbus.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.yt.hkxgs.R

/**
 * Base of every screen and main page: inflates its binding in [setPageViewTag], hands over to
 * [onViewMCreated], routes back presses to [handleBack] while [mBackPressedCallback] is enabled,
 * and calls the page hooks on resume and pause.
 */
abstract class BasePageFragment<VB : ViewBinding> : Fragment() {
    @JvmField
    val TAG: String = javaClass.simpleName

    lateinit var mBinding: VB
    lateinit var mActivity: FragmentActivity

    /**
     * Enabled from the start, so every back press goes to `handleBack`, which does nothing unless
     * overridden. Disable this callback to let the press pass on.
     */
    val mBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBack()
    }

    /**
     * Built on the first `loading()` call. It is an inner class, so it reaches mActivity, which is
     * set in `onCreateView`.
     */
    private val loading by lazy { Loading() }

    fun getTAG() = TAG

    abstract fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): VB

    abstract fun onViewMCreated(view: View, savedInstanceState: Bundle?)

    /** Destination id of this screen in the navigation graph. */
    open fun fragmentId(): Int = 0

    open fun setPageName(): String = ""

    open fun handleBack() {}

    open fun pageShow() {}
    open fun pageHide() {}
    open fun pageShowAfter() {}
    open fun pageHideAfter() {}

    /** The main pages' position, tab text and tab icon. */
    open fun pageNumber(): Int = -1
    open fun pageTabName(): String = ""
    open fun pageTabResource(): Int = 0

    fun loading() = loading

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before the binding so that `setPageViewTag` can already use the activity.
        mActivity = requireActivity()
        mBinding = setPageViewTag(inflater, container, savedInstanceState)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed with the view and added again
        // when the view is recreated.
        mActivity.onBackPressedDispatcher.addCallback(viewLifecycleOwner, mBackPressedCallback)
        onViewMCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        pageShow()
        // Each After hook runs right after its counterpart, within the same resume or pause.
        pageShowAfter()
    }

    override fun onPause() {
        super.onPause()
        pageHide()
        pageHideAfter()
    }

    /** A progress indicator over the screen between [begin] and [end], or a retry after a failure. */
    inner class Loading {
        private var bar: ProgressBar? = null

        fun begin() {
            // A second `begin` while an indicator shows adds nothing.
            if (bar != null) return
            // Without a content view nothing is shown and bar stays null.
            val content = mActivity.findViewById<ViewGroup>(android.R.id.content) ?: return
            bar = ProgressBar(mActivity).also {
                content.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
        }

        fun end() {
            bar?.let { (it.parent as? ViewGroup)?.removeView(it) }
            bar = null
        }

        /** In place of the indicator, a retry text over the screen: a tap removes it and runs [reload]. */
        fun renderReload(reload: () -> Unit) {
            end()
            val content = mActivity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val retry = TextView(mActivity)
            retry.setText(R.string.str_reload)
            retry.setOnClickListener {
                // The retry text is removed before `reload` runs, so a reload that fails again can
                // put up a fresh retry.
                content.removeView(retry)
                reload()
            }
            content.addView(retry, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }
}
