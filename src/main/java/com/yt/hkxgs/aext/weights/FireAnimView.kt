/*
 * Drives a two-part burst effect on two images from the inflated layout. Each image first grows
 * from scale 0 to 1, and when that growth ends its own listener starts a second animator that
 * fades the image from alpha 1 to 0. The small image runs the same chain as the big one, but one
 * second later. startAnim starts both chains, and stopAnim cancels all four animators.
 */
package com.yt.hkxgs.aext.weights

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import com.yt.hkxgs.databinding.LayoutFireViewBinding

class FireAnimView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {


    /**
     * Inflated and attached to this layout at construction; it supplies ivFireBig and ivFireSmall,
     * which every update listener below writes to.
     */
    private val mBind: LayoutFireViewBinding  =
        LayoutFireViewBinding.inflate(LayoutInflater.from(context), this, true)



    /**
     * Grow stage for the big image; the animated fraction 0→1 is used directly as its scale.
     */
    private var mBoomAnimator: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
    private var mBoomEndAnimator: ValueAnimator? = null
    private var mBoomAnimator2: ValueAnimator? = ValueAnimator.ofFloat(0f, 1f)
    private var mBoomEndAnimator2: ValueAnimator? = null


    init {

        mBoomAnimator?.setInterpolator(AccelerateDecelerateInterpolator())
        mBoomAnimator?.setDuration(2000)
        mBoomAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // Both axes take the same value, so the image keeps its aspect ratio; over 2000 ms
                // the big image is at full size at the 2 s mark.
                mBind.ivFireBig.scaleX = animation.animatedValue as Float
                mBind.ivFireBig.scaleY = animation.animatedValue as Float
            }
        })
        mBoomAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The field is read when this fires, not when the listener is created, so the
                // assignment made a few lines below is the animator that gets started.
                mBoomEndAnimator?.start()
            }
        })

        // Fade stage: alpha runs 1→0 over 3000 ms, and the decelerate interpolator makes most of
        // the fade happen early.
        mBoomEndAnimator = ValueAnimator.ofFloat(1f, 0f)
        mBoomEndAnimator?.setInterpolator(DecelerateInterpolator())
        mBoomEndAnimator?.setDuration(3000)
        mBoomEndAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mBind.ivFireBig.alpha = animation.animatedValue as Float
            }
        })


        // Small image timeline after startAnim: it waits 1 s, grows until 3 s, then fades until 6
        // s, one second behind the big image, which finishes at 5 s.
        mBoomAnimator2?.setInterpolator(AccelerateDecelerateInterpolator())
        mBoomAnimator2?.setDuration(2000)
        //延迟播放
        mBoomAnimator2?.setStartDelay(1000)
        mBoomAnimator2?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mBind.ivFireSmall.scaleX = animation.animatedValue as Float
                mBind.ivFireSmall.scaleY = animation.animatedValue as Float
            }
        })

        mBoomAnimator2?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mBoomEndAnimator2?.start()
            }
        })

        mBoomEndAnimator2 = ValueAnimator.ofFloat(1f, 0f)
        mBoomEndAnimator2?.setInterpolator(DecelerateInterpolator())
        mBoomEndAnimator2?.setDuration(3000)
        mBoomEndAnimator2?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                mBind.ivFireSmall.alpha = animation.animatedValue as Float
            }
        })

    }


    /**
     * Both grow animators start at once; the one-second offset comes only from mBoomAnimator2's
     * start delay.
     */
    fun startAnim(){
        mBoomAnimator?.start()
        mBoomAnimator2?.start()
    }


    fun stopAnim(){
        mBoomAnimator?.cancel()
        mBoomAnimator2?.cancel()
        // The fade animators are cancelled last because cancelling a started ValueAnimator also
        // calls onAnimationEnd, which would start them.
        mBoomEndAnimator?.cancel()
        mBoomEndAnimator2?.cancel()
    }



}
