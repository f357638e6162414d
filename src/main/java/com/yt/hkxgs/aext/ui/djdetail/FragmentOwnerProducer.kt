/*
 * Producer that returns the same wrapped fragment on every call.
 */
package com.yt.hkxgs.aext.ui.djdetail

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
