/*
 * One call adds COINS image views, animates each from the middle of this view to the target's
 * top-left corner, and when the whole set ends removes all children and calls finish. width and
 * height are read at call time, so this view must already be laid out.
 */
package com.yt.hkxgs.aext.weights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.base.helper.Ui
import com.yt.hkxgs.R

/**
 * The coin reward animation: a few coins rise in the middle of this view and fly to a target
 * view (the balance's coin icon, the turntable's end), then the finish call runs.
 */
class RewardAnimatorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    fun startRedbagAnimator(target: View, finish: () -> Unit) {
        val size = Ui.dip2px(28)
        // Both positions are window coordinates; their difference is the target's place in this
        // view's own coordinates, which coin x and y use.
        val to = IntArray(2).also { target.getLocationInWindow(it) }
        val from = IntArray(2).also { getLocationInWindow(it) }
        val coins = (0 until COINS).map { i ->
            val coin = ImageView(context).apply { setImageResource(R.drawable.ic_pop_coin) }
            addView(coin, LayoutParams(size, size))
            // i - COINS / 2 runs from -2 to 2 for five coins, so the middle coin sits at the
            // centre and each neighbour one coin width further out.
            coin.x = width / 2f - size / 2f + (i - COINS / 2) * size
            coin.y = height / 2f
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofFloat(coin, "x", (to[0] - from[0]).toFloat()),
                    ObjectAnimator.ofFloat(coin, "y", (to[1] - from[1]).toFloat())
                )
                // Staggered by 80 ms: coin 4 starts at 320 ms and ends at 920 ms, when the whole
                // set ends.
                startDelay = i * 80L
                duration = 600
            }
        }
        AnimatorSet().apply {
            playTogether(coins)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // removeAllViews clears every child of this layout, not just this call's
                    // coins.
                    removeAllViews()
                    finish()
                }
            })
            start()
        }
    }

    private companion object {
        const val COINS = 5
    }
}
