/*
 * Defines the line type that marks its page as locked, plus two aliases for the line and
 * click-listener types.
 */
package com.bytedance.sdk.djx.proguard2.locker.line

import android.view.View
import com.bytedance.sdk.djx.proguard2.model.LineItem
import com.bytedance.sdk.djx.proguard2.reader.DrawArgs

typealias LineBase = LineItem

internal typealias WatchVideoClickListener = UnlockClickListener

/** A line that locks its page (ReaderPageState refuses turning while a page holds one); its view is readied, then drawn. */
abstract class LockLineMarker : LineItem() {
    abstract fun getView(): View

    abstract fun onDraw(args: DrawArgs)

    override fun draw(args: DrawArgs) {
        // The view is requested before every onDraw.
        getView()
        onDraw(args)
    }
}
