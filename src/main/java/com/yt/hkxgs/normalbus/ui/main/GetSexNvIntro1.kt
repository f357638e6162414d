/*
 * Identity function that hands back its string argument without any changes.
 */
package com.yt.hkxgs.normalbus.ui.main

object GetSexNvIntro1 : (String) -> CharSequence {
    override fun invoke(it: String): CharSequence {
        return it
    }
}
