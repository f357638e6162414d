/*
 * Carries the game style's settings; these defaults are also what every non-game pop hands to its
 * style.
 */
package com.yt.hkxgs.normalbus.weights.dialogfragment.model

/**
 * Asks for the game style frame: [titleImg] (0 for none) behind the title, and the light behind
 * the frame shown or not.
 */
class PopGame {
    var titleImg: Int = 0
    var showBgLight: Boolean = true
}
