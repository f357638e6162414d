/*
 * The contract for a pop-up component: display builds its View from an inflater, an optional
 * container and an IPopListener, while animationIn and animationOut run animations that showAnim
 * can switch off.
 */
package com.yt.hkxgs.business.views.dialogfragment.interfaces

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface IComponent {
    fun display(inflater: LayoutInflater, container: ViewGroup?, popListener: IPopListener): View
    fun animationIn(context: Context, animIn: Int, showAnim: Boolean)
    fun animationOut(context: Context, animOut: Int, showAnim: Boolean, listener: AnimCall?)
}
