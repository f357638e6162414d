/*
 * Line that embeds a developer-supplied ad view in the reader page. It reports the view's measured
 * height as its page height, measuring first if needed. It adds the view to the draw container at
 * the line's rect and logs visibility changes.
 */
package com.bytedance.sdk.djx.proguard2.locker.line

import android.view.View
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper

class CustomAdLine(private val adView: View) : LineBase() {

    override fun onVisible() {
        super.onVisible()
        LG.i("CustomAdPageLine", "开发者自定义章间广告当前可见")
    }

    override fun onInvisible() {
        super.onInvisible()
        LG.i("CustomAdPageLine", "开发者自定义章间广告当前不可见")
    }

    override fun getPageHeight(): Float {
        // A height of zero or less triggers a measure, so the first call can still return a real
        // height.
        if (getAdView().measuredHeight <= 0) measureView(getAdView())
        return getAdView().measuredHeight.toFloat()
    }

    override fun draw(args: DrawArgs) {
        ReaderViewHelper.addView(args.getContainer(), getAdView(), getRectF())
    }

    override fun getAdView(): View {
        return adView
    }

    companion object {
        // 以屏幕宽高为上限测量尚未测量过的广告视图
        fun measureView(view: View) {
            val width = view.resources.displayMetrics.widthPixels
            // Both specs use AT_MOST, so the view may be smaller than the screen but never larger.
            val height =
                View.MeasureSpec.makeMeasureSpec(
                    view.resources.displayMetrics.heightPixels,
                    View.MeasureSpec.AT_MOST
                )

            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    width,
                    View.MeasureSpec.AT_MOST
                ), height
            )
        }
    }
}
