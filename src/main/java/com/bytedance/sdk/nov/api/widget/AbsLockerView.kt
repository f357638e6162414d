/*
 * Abstract FrameLayout base for a locker view that exposes an optional unlock button, restyles
 * from a theme color and reports a settable height.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

abstract class AbsLockerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable, so a subclass may have no unlock button at all.
     */
    abstract var unlockButton: View?
    abstract fun updateByTheme(currentThemeColor: Int)
    abstract var measureHeight: Int
}
