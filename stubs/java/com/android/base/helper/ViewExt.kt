// Replacement for the app's base library (com.android.base), written from its callers in this project.
@file:JvmName("ViewExt")

package com.android.base.helper

import android.view.View

/** Makes the view VISIBLE; does nothing on null. */
fun View?.show() {
    this?.visibility = View.VISIBLE
}

/** Makes the view GONE; does nothing on null. */
fun View?.hide() {
    this?.visibility = View.GONE
}

/** Makes the view INVISIBLE (keeps its space); does nothing on null. */
fun View?.invisible() {
    this?.visibility = View.INVISIBLE
}
