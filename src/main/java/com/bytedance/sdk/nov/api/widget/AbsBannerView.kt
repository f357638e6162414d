/*
 * Abstract FrameLayout base for banner views, which must restyle from a theme color and expose a
 * settable measured height.
 */
package com.bytedance.sdk.nov.api.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AbsBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    abstract fun updateByTheme(currentThemeColor: Int)
    abstract var measureHeight: Int
}
