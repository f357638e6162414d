// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.bus.base

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a fixed list of fragments hosted by [fragment]: page i shows fragments[i].
 */
open class BaseViewpage2Adapter(fragment: Fragment, private val fragments: List<Fragment>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
