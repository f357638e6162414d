/*
 * Click handler that dismisses the popup without calling any result callback.
 */
package com.yt.hkxgs.aext.pop

import android.widget.ImageView
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup

class FavoriteCloseClick(private val popup: Popup): Function1<ImageView,Unit>{
    override fun invoke(it: ImageView) {
        Popup.dismiss(popup)
    }

}
