/*
 * Builds one-shot and looping view animations from ObjectAnimator and AnimatorSet. Each function
 * starts its animator before returning it, so the caller keeps the animator only to cancel it,
 * which the two endless ones need.
 */
package com.yt.hkxgs.normalbus.utils

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.android.base.helper.Ui

/** The small view animations of the pops and the turntable; each starts the animator it returns. */
object AnimateUtil {

    /** A reward number floats up by 60dp and fades out, over one second. */
    @JvmStatic
    fun lunpanUpNum(view: View): Animator? = AnimatorSet().apply {
        // A negative translation moves the view up; both parts share the set's one-second
        // duration.
        playTogether(
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, 0f, -Ui.dip2px(60).toFloat()),
            ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f)
        )
        duration = 1000
        start()
    }

    /** Breathing: the view grows to 1.1 and back, every 1.6 seconds, until cancelled. */
    @JvmStatic
    fun huxiBtn(view: View): Animator = AnimatorSet().apply {
        // The set has no duration of its own, so each pulse keeps its 1600 ms and its endless
        // repeat.
        playTogether(pulse(view, View.SCALE_X), pulse(view, View.SCALE_Y))
        start()
    }

    /** A coin turning round its upright axis, once a second, until cancelled. */
    @JvmStatic
    fun coinTurn(view: View): Animator = ObjectAnimator.ofFloat(view, View.ROTATION_Y, 0f, 360f).apply {
        duration = 1000
        // Linear, so the turn keeps one speed across the loop instead of slowing at each lap.
        interpolator = LinearInterpolator()
        repeatCount = ValueAnimator.INFINITE
        start()
    }

    private fun pulse(view: View, property: android.util.Property<View, Float>) =
        ObjectAnimator.ofFloat(view, property, 1f, 1.1f, 1f).apply {
            duration = 1600
            repeatCount = ValueAnimator.INFINITE
        }
}
