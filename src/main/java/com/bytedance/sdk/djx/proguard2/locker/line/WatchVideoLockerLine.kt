/*
 * Built-in locker line used when no host locker view is usable. It lazily inflates the lock-cover
 * layout and wires its watch-video area to WatchVideoClickListener. On draw it adds the view
 * bottom-aligned to the page container and tints its background for the reader theme. The
 * file-level theme codes match those in LockerViewLine.
 */
package com.bytedance.sdk.djx.proguard2.locker.line

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.view.View
import androidx.core.content.ContextCompat
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.R
import com.bytedance.sdk.nov.core.reader.ReaderViewHelper
import com.dragon.reader.lib.util.f

private const val THEME_WHITE = 1
private const val THEME_YELLOW = 2
private const val THEME_GREEN = 3
private const val THEME_BLUE = 4
private const val THEME_DARK = 5

class WatchVideoLockerLine(private val context: Context) :
    LockLineMarker() {
    private lateinit var lockerView: View

    override fun onDraw(args: DrawArgs) {
        val decHeight = args.readerClient.getPageDrawHelper().getDecorationHeight()
        // getView is called here rather than reading the field, so the layout is inflated on first
        // draw. The tint on the next line depends on that order, since lockerView is lateinit.
        ReaderViewHelper.addView(args.getContainer(), getView(), buildRect(args), alignBottom = true, bottomOffset = decHeight)
        lockerView.backgroundTintList = ColorStateList.valueOf(getThemeColor(args.readerClient.readerConfig.getTheme()))
    }

    override fun getView(): View {
        // This check limits inflation and listener wiring to once per instance. Later calls reuse
        // the same view.
        if (!this::lockerView.isInitialized) {
            lockerView = View.inflate(context, R.layout.reader_lock_cover, null).also{
                it.findViewById<View>(R.id.watch_video_layout)!!
                    .setOnClickListener(WatchVideoClickListener)
            }
        }

        return lockerView
    }

    private fun buildRect(args: DrawArgs): RectF {
        val rect = RectF()
        rect.left = getRectF().left
        rect.right = getRectF().right
        rect.top = getRectF().top
        // The height is fixed: f.a with 400f plus the decoration height. PageLockerLine subtracts
        // the same f.a value from the visible bottom when it positions this line.
        rect.bottom =
            getRectF().top + f.a(HostContext.getContext(), 400f) + args.readerClient.getPageDrawHelper().getDecorationHeight()

        return rect
    }

    fun getThemeColor(theme: Int): Int {
        // Theme 5 maps to reader_black_theme_bg, and codes outside 1 to 5 fall back to the white
        // background.
        val color: Int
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
     * Returns 0, so the line reports no height of its own. Its drawn size comes from buildRect.
     */
    override fun getPageHeight(): Float {
        return 0f;
    }
}
