/*
 * Click handler that passes true to the callback and then dismisses the popup it was given.
 */
package com.yt.hkxgs.aext.pop

import android.widget.ImageView
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup

class FavoriteAddClick(private val call:(Boolean)->Unit,private val popup: Popup):Function1<ImageView,Unit>{
    override fun invoke(it: ImageView) {
        call(true)
        Popup.dismiss(popup)
    }

}
