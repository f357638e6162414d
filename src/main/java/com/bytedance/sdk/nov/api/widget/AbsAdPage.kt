/*
 * Abstract FrameLayout base for ad page views, which subclasses must restyle from the theme color
 * given to updateByTheme.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AbsAdPage @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun updateByTheme(currentThemeColor: Int)

}
