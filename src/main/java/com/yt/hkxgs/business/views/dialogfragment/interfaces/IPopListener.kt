/*
 * Callbacks a pop-up component uses to ask its host for settings (PopConfig, PopGame, child
 * resource, background color, touch-cancel and full-screen flags) and to report showing, dismissal
 * and hint clicks.
 */
package com.yt.hkxgs.business.views.dialogfragment.interfaces

import android.view.View
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopConfig
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopGame

interface IPopListener {
    fun showCallBack(childView: View?)
    fun requestConfig(): PopConfig?
    fun popClickDismiss()
    fun childPopResource(): Int
    fun popGameConfig(): PopGame
    fun gameHintClick()
    fun cancelableTouch(): Boolean
    fun backGroundColor(): Int
    fun fullScreen(): Boolean
}
