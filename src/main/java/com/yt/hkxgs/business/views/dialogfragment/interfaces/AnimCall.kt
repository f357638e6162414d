/*
 * A one-method callback that IComponent.animationOut takes as an optional listener.
 */
package com.yt.hkxgs.business.views.dialogfragment.interfaces

interface AnimCall {
    fun animEnd()
}
