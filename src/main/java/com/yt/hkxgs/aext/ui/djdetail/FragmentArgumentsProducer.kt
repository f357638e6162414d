/*
 * Returns the fragment's arguments Bundle, throwing IllegalStateException when none were set
 * instead of handing back null.
 */
package com.yt.hkxgs.aext.ui.djdetail

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProducer(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        val bindings = fragment.arguments
        return bindings ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
