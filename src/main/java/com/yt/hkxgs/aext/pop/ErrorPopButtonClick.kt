/*
 * Works as a click listener. invoke ignores the clicked view, runs btn first and dismisses the
 * held pop afterwards, so btn runs while the pop is still open.
 */
package com.yt.hkxgs.aext.pop

import android.view.View
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup

/** The withdraw error pop's button: runs btn, then closes the pop. */
class ErrorPopButtonClick(private val popup: Popup, private val btn: () -> Unit) : Function1<View, Unit> {
    override fun invoke(it: View) {
        btn()
        Popup.dismiss(popup)
    }
}
