// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import android.os.Handler
import android.os.Looper
import com.android.base.application.BaseApp

/**
 * Application-wide toasts, callable from any thread. A new toast replaces the one still showing;
 * null or empty text shows nothing.
 */
object Toast {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var current: android.widget.Toast? = null

    @JvmStatic
    fun show(message: CharSequence?) = show(message, android.widget.Toast.LENGTH_SHORT)

    private fun show(message: CharSequence?, duration: Int) {
        if (message.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current?.cancel()
            current = android.widget.Toast.makeText(BaseApp.instance(), message, duration).also { it.show() }
        } else {
            mainHandler.post { show(message, duration) }
        }
    }
}
