/*
 * Gives every pop frame one shared flow: each subclass only inflates its binding and names its
 * views in a Frame. PopStyle.display fills that frame from the IPopListener (title, padding, title
 * image, light, close action), inflates the pop's layout into the body and calls showCallBack.
 * display must run before the animations, since it records the root they target.
 */
package com.yt.hkxgs.normalbus.weights.dialogfragment.style

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.android.base.helper.Ui
import com.yt.hkxgs.business.views.dialogfragment.interfaces.AnimCall
import com.yt.hkxgs.business.views.dialogfragment.interfaces.IComponent
import com.yt.hkxgs.business.views.dialogfragment.interfaces.IPopListener
import com.yt.hkxgs.databinding.PopGameStyleBinding
import com.yt.hkxgs.databinding.PopHintStyle2Binding
import com.yt.hkxgs.databinding.PopHintStyleBinding

/**
 * A pop's frame: the style's layout with the title from the pop's config, a close button that
 * asks the pop to close, and the pop's own layout inside the frame's body; it animates its whole
 * view in and out.
 */
abstract class PopStyle : IComponent {
    /**
     * Set by display; until then it is null, which animationOut treats as nothing to animate.
     */
    private var root: View? = null

    /** The frame's views: root, body (holds the pop's layout), title, close, light (or null). */
    protected class Frame(val root: View, val body: ViewGroup, val title: TextView, val close: View, val light: ImageView?)

    protected abstract fun frame(inflater: LayoutInflater, container: ViewGroup?): Frame

    override fun display(inflater: LayoutInflater, container: ViewGroup?, popListener: IPopListener): View {
        val frame = frame(inflater, container)
        root = frame.root
        val config = popListener.requestConfig()
        // A missing config or title leaves the title empty rather than keeping the layout's own
        // text.
        frame.title.text = config?.title ?: ""
        // The padding values are in dp and are converted to pixels here; the array must hold at
        // least four entries.
        config?.padding?.let { frame.body.setPadding(Ui.dip2px(it[0]), Ui.dip2px(it[1]), Ui.dip2px(it[2]), Ui.dip2px(it[3])) }
        // The close button does not dismiss anything itself; the pop decides, through its own
        // close or a replacement call.
        frame.close.setOnClickListener { popListener.popClickDismiss() }
        val game = popListener.popGameConfig()
        if (game.titleImg != 0) frame.title.setBackgroundResource(game.titleImg)
        // Frames without a light skip this step. Non-game pops get showBgLight true, so HintStyle2
        // shows its light.
        frame.light?.visibility = if (game.showBgLight) View.VISIBLE else View.GONE
        // Inflated with the body as parent to get its layout params, then added, so showCallBack
        // receives a view already in the frame.
        val child = inflater.inflate(popListener.childPopResource(), frame.body, false)
        frame.body.addView(child)
        popListener.showCallBack(child)
        return frame.root
    }

    override fun animationIn(context: Context, animIn: Int, showAnim: Boolean) {
        // Nothing here waits for the in animation to end.
        if (showAnim) AnimatorInflater.loadAnimator(context, animIn).apply { setTarget(root) }.start()
    }

    override fun animationOut(context: Context, animOut: Int, showAnim: Boolean, listener: AnimCall?) {
        if (!showAnim || root == null) {
            // The listener still runs at once, so a pop closing without an animation is still
            // dismissed.
            listener?.animEnd()
            return
        }
        val animator = AnimatorInflater.loadAnimator(context, animOut)
        animator.setTarget(root)
        animator.addListener(object : AnimatorListenerAdapter() {
            // onAnimationEnd also follows a cancel, so the pop is dismissed even when the out
            // animation is cut short.
            override fun onAnimationEnd(animation: Animator) {
                listener?.animEnd()
            }
        })
        animator.start()
    }
}

/** pop_hint_style: title and close over the body. */
class HintStyle : PopStyle() {
    override fun frame(inflater: LayoutInflater, container: ViewGroup?) =
        PopHintStyleBinding.inflate(inflater, container, false).run { Frame(root, constraintLayout, tvTitle, close, null) }
}

/** pop_hint_style2: pop_hint_style with a light behind the frame. */
class HintStyle2 : PopStyle() {
    override fun frame(inflater: LayoutInflater, container: ViewGroup?) =
        PopHintStyle2Binding.inflate(inflater, container, false).run { Frame(root, constraintLayout, tvTitle, close, viewLight) }
}

/** pop_game_style: the frame of pops given a [com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopGame]. */
class GameStyle : PopStyle() {
    override fun frame(inflater: LayoutInflater, container: ViewGroup?) =
        PopGameStyleBinding.inflate(inflater, container, false).run { Frame(root, constraintLayout, tvTitle, close, viewLight) }
}
