/*
 * Builds a DialogFragment whose chained setters fill plain fields, so they must run before show.
 * onCreateView picks a PopStyle (kept as component) or none. A style inflates its frame, puts the
 * pop's layout in its body and calls showCallBack, while a bare pop inflates its layout and calls
 * showCallBack directly. The style reaches back through IPopListener for the config, the game
 * settings, the layout and the close request. Closing goes through close, which plays the style's
 * exit animation first; onDismiss then clears the disposables and runs the dismiss call.
 */
package com.yt.hkxgs.normalbus.weights.dialogfragment

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.yt.hkxgs.R
import com.yt.hkxgs.business.views.dialogfragment.interfaces.AnimCall
import com.yt.hkxgs.business.views.dialogfragment.interfaces.IComponent
import com.yt.hkxgs.business.views.dialogfragment.interfaces.IPopListener
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopConfig
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopGame
import com.yt.hkxgs.normalbus.weights.dialogfragment.style.GameStyle
import com.yt.hkxgs.normalbus.weights.dialogfragment.style.HintStyle
import com.yt.hkxgs.normalbus.weights.dialogfragment.style.HintStyle2
import io.reactivex.disposables.CompositeDisposable

/**
 * A pop: `Popup.on(layout)...setShowCall(binder).show(activity)`. It shows the layout on a dimmed
 * background (dim from [setAlpha], 0.6 by default), bare or in a frame: the game style when a
 * [PopGame] is set, else popStyle 1 (hint) or 2 (hint with light); 0 shows it bare. The show call
 * binds the layout once it is inflated; the pop closes only through its own buttons
 * ([Popup.dismiss]), a framed one after its exit animation, and the dismiss call runs once it is
 * gone. A full-screen pop's layout fills the whole screen; any other is centred.
 */
class Popup : DialogFragment(), IPopListener {
    /**
     * The pop's own layout, given to on and handed to the style through childPopResource.
     */
    private var layoutRes = 0
    private var fullScreen = false
    private var alpha = 0.6f
    private var popStyle = 0
    private var popConfig: PopConfig? = null
    private var popGame: PopGame? = null
    /**
     * Runs once the layout is inflated, with the pop, the layout's root view and the disposable
     * container that onDismiss clears.
     */
    private var showCall: ((Popup, View, CompositeDisposable) -> Unit)? = null
    private var dismissCall: (() -> Unit)? = null
    private var clickCloseCall: ((Popup) -> Unit)? = null
    /**
     * The chosen style, or null for a bare pop; close uses it to decide whether there is an exit
     * animation.
     */
    private var component: IComponent? = null
    /**
     * Collects the subscriptions the show call makes.
     */
    private val disposable = CompositeDisposable()

    fun setFullScreen(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }

    fun setAlpha(alpha: Float) = apply { this.alpha = alpha }

    fun setPopStyle(popStyle: Int) = apply { this.popStyle = popStyle }

    fun setPopConfig(popConfig: PopConfig) = apply { this.popConfig = popConfig }

    fun setPopGame(popGame: PopGame) = apply { this.popGame = popGame }

    fun setShowCall(showCall: (Popup, View, CompositeDisposable) -> Unit) = apply { this.showCall = showCall }

    fun setDismissCall(dismissCall: () -> Unit) = apply { this.dismissCall = dismissCall }

    /** Replaces the frame's close button action (closing the pop). */
    fun setClickCloseCall(clickCloseCall: (Popup) -> Unit) = apply { this.clickCloseCall = clickCloseCall }

    /** Shows the pop over a [FragmentActivity]; nothing while the activity's state is saved. */
    fun show(activity: Activity): Popup = apply {
        val manager = (activity as FragmentActivity).supportFragmentManager
        // Showing after the state is saved would throw, so the pop is dropped without notice in
        // that case. The cast requires a FragmentActivity.
        if (!manager.isStateSaved) show(manager, "Popup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created, which is why it is set here.
        setStyle(STYLE_NO_TITLE, R.style.PopDialog)
        isCancelable = cancelableTouch()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Lets the window lay out past the system bars, so a full-screen layout covers the whole
        // screen.
        if (fullScreen) window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = FrameLayout(inflater.context)
        root.setBackgroundColor(backGroundColor())
        // A PopGame takes precedence over popStyle: with both set, the game style is used.
        val style = when {
            popGame != null -> GameStyle()
            popStyle == 1 -> HintStyle()
            popStyle == 2 -> HintStyle2()
            else -> null
        }
        component = style
        // A style calls showCallBack itself after placing the layout in its body; only the bare
        // path calls it here.
        val child = style?.display(inflater, root, this)
            ?: inflater.inflate(layoutRes, root, false).also { showCallBack(it) }
        (child.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
            if (fullScreen) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        root.addView(child)
        // Runs after addView, once display has recorded the style's root, so the in animation has
        // a target.
        style?.animationIn(inflater.context, R.animator.pop_in, true)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // clear disposes the show call's subscriptions but leaves the container usable.
        disposable.clear()
        val call = dismissCall
        // Set to null before invoking, so the dismiss call runs at most once even if onDismiss
        // comes again.
        dismissCall = null
        call?.invoke()
    }

    /** Closes the pop, after the frame's exit animation when it has one. */
    private fun close() {
        val style = component
        val context = context
        // A bare pop, or one no longer attached to a context, closes at once.
        if (style == null || context == null) {
            dismissAllowingStateLoss()
            return
        }
        style.animationOut(context, R.animator.pop_out, true, object : AnimCall {
            // dismissAllowingStateLoss lets the close go through even after the state is saved.
            override fun animEnd() = dismissAllowingStateLoss()
        })
    }

    override fun showCallBack(childView: View?) {
        childView?.let { showCall?.invoke(this, it, disposable) }
    }

    override fun requestConfig(): PopConfig? = popConfig

    override fun popClickDismiss() {
        // invoke returns Unit, never null, so close runs only when no clickCloseCall is set. A
        // custom call must close the pop itself, for instance through Popup.dismiss.
        clickCloseCall?.invoke(this) ?: close()
    }

    override fun childPopResource(): Int = layoutRes

    /**
     * Non-game pops get a new PopGame, so styles see titleImg 0 and the light shown.
     */
    override fun popGameConfig(): PopGame = popGame ?: PopGame()

    /** No pop here shows the game style's hint line, so nothing asks for this. */
    override fun gameHintClick() {}

    /** False: no pop closes on a touch outside or the back key; each closes through its buttons. */
    override fun cancelableTouch(): Boolean = false

    /**
     * Example: the default 0.6 gives (0.6 * 255).toInt() = 153, a 60% black backdrop.
     */
    override fun backGroundColor(): Int = Color.argb((alpha * 255).toInt(), 0, 0, 0)

    override fun fullScreen(): Boolean = fullScreen

    companion object {
        @JvmStatic
        fun on(@LayoutRes layoutRes: Int): Popup = Popup().apply { this.layoutRes = layoutRes }

        @JvmStatic
        fun dismiss(popup: Popup?) {
            // A null pop is ignored; any other takes the same close path as the frame's close
            // button.
            popup?.close()
        }
    }
}
