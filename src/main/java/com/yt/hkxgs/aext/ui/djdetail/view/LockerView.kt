/*
 * Subclasses the SDK's AbsLockerView and exposes the unlock button and text views as nullable
 * fields for other code to set. measureHeight starts at 0, and theme updates do nothing.
 */
package com.yt.hkxgs.aext.ui.djdetail.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.nov.api.widget.AbsLockerView

class LockerView(context: Context) : AbsLockerView(context) {
    override var measureHeight: Int = 0
    override var unlockButton: View? = null
    var textTitle: TextView? = null
    var textTips: TextView? = null
    var textMoney: TextView? = null
    var textClose: ImageView? = null

    override fun updateByTheme(currentThemeColor: Int) {


    }
}
