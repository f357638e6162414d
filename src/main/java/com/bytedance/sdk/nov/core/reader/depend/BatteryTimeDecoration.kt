/*
 * Draws the reader's status strip, with the page's reading percent at the left and the clock and a
 * battery icon at the right, the icon filled to the battery level. While attached, a single
 * broadcast receiver listens for battery changes and minute ticks, updates the level and refreshes
 * the page view. layoutBattery must place batteryRect before onDraw or getDecorationHeight use it.
 * When not in full screen, adjustPageRect also shrinks each page view by bottomInset.
 */
package com.bytedance.sdk.nov.core.reader.depend

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.BatteryManager
import android.widget.FrameLayout
import com.bytedance.sdk.djx.proguard2.decor.ReaderDecoration
import com.bytedance.sdk.djx.proguard2.page.PageData
import com.bytedance.sdk.djx.proguard2.model.SinglePageData
import com.bytedance.sdk.nov.core.R
import com.dragon.reader.lib.util.AbstractReceiver
import com.dragon.reader.lib.util.ReaderUtils
import com.dragon.reader.lib.widget.PageView
import java.util.Date

class BatteryTimeDecoration : ReaderDecoration() {

    private val batteryRect = Rect()
    private val iconRect = Rect()
    private var receiver: AbstractReceiver? = null
    private var batteryLevel = 0.0f
    /**
     * Hash codes of page views whose rect has already lost bottomInset, so repeated adjustPageRect
     * calls don't subtract it again.
     */
    private val decoratedPages: MutableSet<Int> = HashSet()
    private var bottomInset = 0
    private var bitmap: Bitmap? = null

    fun setBatteryLevel(level: Float) {
        batteryLevel = level
    }

    /**
     * Only affects page views that adjustPageRect has not yet trimmed.
     */
    fun setBottomInset(inset: Int) {
        bottomInset = inset
    }

    override fun onAttach(singlePageView: PageView) {
        // Only one receiver exists at a time, and it refreshes the page view it was created with.
        if (receiver == null) {
            receiver = object : AbstractReceiver(singlePageView.context.applicationContext) {
                override fun onAction(context: Context, intent: Intent, action: String) {
                    when (action) {
                        Intent.ACTION_TIME_TICK -> {
                            ReaderUtils.refresh(singlePageView)
                        }

                        Intent.ACTION_BATTERY_CHANGED -> {
                            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0)
                            // The level is computed in double so it does not truncate; level 45
                            // with scale 100 gives 0.45.
                            batteryLevel = (1.0 * level / scale).toFloat()
                            ReaderUtils.refresh(singlePageView)
                        }
                    }
                }
            }
            receiver?.register(true, Intent.ACTION_BATTERY_CHANGED, Intent.ACTION_TIME_TICK)
        }
    }

    /**
     * Clearing the field lets a later onAttach register a fresh receiver.
     */
    override fun onDetach(singlePageView: PageView) {
        receiver?.let {
            it.unregister()
            receiver = null
        }
    }

    override fun adjustPageRect(singlePageView: PageView, pageRect: Rect) {
        // Reserve the bottom inset only once per page view
        if (!readerConfig.isFullScreen && !decoratedPages.contains(singlePageView.hashCode())) {
            decoratedPages.add(singlePageView.hashCode())
            pageRect.bottom -= bottomInset
        }
    }

    override fun layoutBattery(singlePageView: PageView) {
        val context = singlePageView.context
        val batteryHeight = ReaderUtils.dp2px(context, 12.0f)
        val batteryWidth = ReaderUtils.dp2px(context, 23.0f)

        // The battery is right-aligned and vertically centred on the decoration rect; with centerY
        // 500 and a height of 36 px it spans 482 to 518.
        batteryRect.set(
            pageRect.right - batteryWidth,
            pageRect.centerY() - batteryHeight / 2,
            pageRect.right,
            pageRect.centerY() + batteryHeight / 2
        )
    }

    override fun onDraw(
        spd: SinglePageData?,
        canvas: Canvas,
        pageRect: Rect,
        singlePageView: FrameLayout,
        paint: Paint
    ) {
        spd ?: return
        if (skipPage(spd)) return
        val context = singlePageView.context
        setupPaint(paint)
        paint.textSize = textSize(context)
        paint.color = readerConfig.textColor
        val percent = getPagePercent(context, spd)
        // The baseline below centres the text box in the rect; with top 0, height 60, ascent -30
        // and descent 10 it is 40, so the glyphs span 10 to 50.
        val fontHeight = paint.descent() - paint.ascent()
        canvas.drawText(
            percent,
            pageRect.left.toFloat(),
            pageRect.top + (pageRect.height() - fontHeight) / 2 + fontHeight - paint.descent(),
            paint
        )

        val time = ReaderUtils.formatDate(Date(), "HH:mm")
        // The time is right-aligned so that it ends 11 dp left of the battery icon.
        canvas.drawText(
            time,
            batteryRect.left - ReaderUtils.dp2px(context, 11.0f) - paint.measureText(time),
            pageRect.top + (pageRect.height() - fontHeight) / 2 + fontHeight - paint.descent(),
            paint
        )

        paint.style = Paint.Style.FILL
        canvas.drawBitmap(loadBatteryBitmap(context)!!, null, batteryRect, paint)
        iconRect.set(batteryRect)
        val batteryPadding = ReaderUtils.dp2px(context, 3.0f)
        // The fill sits 3 dp inside the outline on every side.
        iconRect.inset(batteryPadding, batteryPadding)
        // The fill width scales with batteryLevel, less half the padding; with left 100, width 40,
        // level 0.5 and padding 6, right is 117.
        val right = iconRect.left + iconRect.width() * batteryLevel - batteryPadding / 2.0f
        canvas.drawRect(
            iconRect.left.toFloat(),
            iconRect.top.toFloat(),
            right,
            iconRect.bottom.toFloat(),
            paint
        )
    }

    private fun loadBatteryBitmap(context: Context): Bitmap? {
        // The bitmap is decoded again only when none is cached or the theme has changed since the
        // last decode.
        if (bitmap == null || cachedTheme != readerConfig.theme) {
            cachedTheme = readerConfig.theme
            bitmap = BitmapFactory.decodeResource(context.resources, batteryIconRes(cachedTheme))
        }
        return bitmap
    }

    /**
     * Themes 1 to 5 each map to their own icon, and any other value falls back to the white one.
     */
    private fun batteryIconRes(theme: Int): Int = when (theme) {
        1 -> R.drawable.icon_battery_empty_white
        2 -> R.drawable.icon_battery_empty_yellow
        3 -> R.drawable.icon_battery_empty_green
        4 -> R.drawable.icon_battery_empty_blue
        5 -> R.drawable.icon_battery_empty_black
        else -> R.drawable.icon_battery_empty_white
    }

    override fun skipPage(spd: SinglePageData): Boolean {
        // PageData pages are skipped in addition to whatever the base class skips.
        return super.skipPage(spd) || spd is PageData
    }

    /**
     * This is the distance from the battery top to the page bottom plus the inset, so it is only
     * valid after layoutBattery.
     */
    fun getDecorationHeight() = pageRect.bottom - batteryRect.top + bottomInset

}
