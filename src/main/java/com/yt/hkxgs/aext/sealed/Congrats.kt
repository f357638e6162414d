/*
 * Closed set of two congratulation kinds, each a singleton.
 */
package com.yt.hkxgs.aext.sealed

sealed interface Congrats {

    object Challeng : Congrats

    object BigRedbag : Congrats

}
