/*
 * onDraw does all the drawing: a faint full ring as the track, then the progress arc over it.
 * setProgress stores any Number as a float and invalidates, so the next frame shows it.
 */
package com.yt.hkxgs.aext.weights

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring filled clockwise from the top to progress / [max] (360 by default, so progress is in degrees). */
class CircularProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    var max = 360
    var progress = 0f
        private set
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 4 dp: at density 2 this is 8 px.
        strokeWidth = resources.displayMetrics.density * 4
    }
    private val oval = RectF()

    fun setProgress(progress: Number) {
        this.progress = progress.toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke is inset so the ring stays inside the view: a 100 px view at density 2
        // gives an oval from 4 to 96.
        val inset = paint.strokeWidth / 2
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 0f, 360f, false, paint)
        paint.color = Color.parseColor("#FFC02E")
        // Starts at -90°, the top; progress 90 of max 360 sweeps 90°, a quarter ring, and progress
        // 50 of max 100 sweeps 180°.
        canvas.drawArc(oval, -90f, 360f * progress / max, false, paint)
    }
}
