/*
 * Locker line that shows a host-provided AbsLockerView. On draw it adds the view to the page
 * container, aligned to the bottom and offset by the decoration height, then tints it for the
 * current reader theme. getView attaches UnlockClickListener to the view's unlock button. The line
 * reports a page height of zero.
 */
package com.bytedance.sdk.djx.proguard2.locker.line

import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.djx.utils.LG
import com.bytedance.sdk.nov.api.widget.AbsLockerView
import com.bytedance.sdk.nov.core.R
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper
import com.dragon.reader.lib.util.f

class LockerViewLine(private val lockerView: AbsLockerView, private val realHeight: Float) : LockLineMarker() {

    override fun onDraw(args: DrawArgs) {
        val decHeight = args.readerClient.getPageDrawHelper().getDecorationHeight()
        // buildRect adds the same decoration height to the rect that is passed here as the bottom
        // offset.
        ReaderViewHelper.addView(args.getContainer(), lockerView, buildRect(args), alignBottom = true, bottomOffset = decHeight)

        lockerView.updateByTheme(getThemeColor(args.readerClient.readerConfig.getTheme()))
    }

    override fun getView(): View {
        // A missing unlock button is only logged. The view is still returned, just without a click
        // handler.
        val unlockButton = lockerView.unlockButton
        if (unlockButton != null) {
            unlockButton.setOnClickListener(UnlockClickListener)
        } else {
            LG.w("CustomLockerLine", "lockerView.unlockButton is null")
        }

        return lockerView
    }

    private fun buildRect(args: DrawArgs): RectF {
        val rect = RectF()
        rect.left = getRectF().left
        rect.right = getRectF().right
        rect.top = getRectF().top
        rect.bottom =
            getRectF().top + f.a(HostContext.getContext(), realHeight) + args.readerClient.getPageDrawHelper().getDecorationHeight()
        return rect
    }

    /**
     * Maps the reader theme code to a background color resource. For example, theme 4 gives
     * reader_blue_theme_bg.
     */
    fun getThemeColor(theme: Int): Int {
        val color: Int
        // Unknown theme values get the white background.
        when (theme) {
            THEME_YELLOW -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_yellow_theme_bg)
            THEME_GREEN -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_green_theme_bg)
            THEME_BLUE -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_blue_theme_bg)
            THEME_DARK -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_black_theme_bg)
            THEME_WHITE -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_white_theme_bg)
            else -> color =
                ContextCompat.getColor(HostContext.getContext(), R.color.reader_white_theme_bg)
        }
        return color
    }

    /**
     * Returns 0, so the line reports no height of its own. Its drawn size comes from buildRect at
     * draw time.
     */
    override fun getPageHeight(): Float {
        return 0f
    }

    companion object {
        private const val THEME_WHITE = 1
        private const val THEME_YELLOW = 2
        private const val THEME_GREEN = 3
        private const val THEME_BLUE = 4
        private const val THEME_DARK = 5
    }

}
