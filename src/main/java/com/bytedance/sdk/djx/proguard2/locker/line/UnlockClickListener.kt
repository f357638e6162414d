/*
 * Sends a new UnlockEvent on each click, whichever view was clicked.
 */
package com.bytedance.sdk.djx.proguard2.locker.line

import android.view.View
import com.bytedance.sdk.djx.proguard2.event.UnlockEvent

internal object UnlockClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        UnlockEvent().send()
    }
}
