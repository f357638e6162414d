/*
 * Pages the home tabs through FragmentStatePagerAdapter, with only the current fragment resumed.
 */
package com.yt.hkxgs.aext.ui.djhome.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/** The home tabs' pages: page i shows fragments[i] under titles[i]. */
class MyFragmentPagerAdapter(
    fm: FragmentManager,
    private val fragments: List<Fragment>,
    private val titles: List<String>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The count follows fragments, so titles needs at least as many entries, or getPageTitle will
     * throw.
     */
    override fun getCount() = fragments.size

    override fun getItem(position: Int) = fragments[position]

    override fun getPageTitle(position: Int) = titles[position]
}
