// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

/**
 * Builder for styled text: `HSpannable.with(text).size(21, start, end).color(c, start, end)
 * .toSpannable()`. Ranges are [start, end) character indexes; a range that does not fit the text
 * is clamped, and an empty or negative one is skipped.
 */
class HSpannable private constructor(text: CharSequence) {
    private val spannable = SpannableString(text)

    /** Text size [sizeDp] (in dp) over [start, end). */
    fun size(sizeDp: Int, start: Int, end: Int): HSpannable =
        span(AbsoluteSizeSpan(sizeDp, true), start, end)

    /** Text colour [color] (ARGB) over [start, end). */
    fun color(color: Int, start: Int, end: Int): HSpannable =
        span(ForegroundColorSpan(color), start, end)

    fun toSpannable(): Spannable = spannable

    private fun span(what: Any, start: Int, end: Int): HSpannable {
        val from = start.coerceAtLeast(0)
        val to = end.coerceAtMost(spannable.length)
        if (from < to) spannable.setSpan(what, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    companion object {
        @JvmStatic
        fun with(text: CharSequence?): HSpannable = HSpannable(text ?: "")
    }
}
