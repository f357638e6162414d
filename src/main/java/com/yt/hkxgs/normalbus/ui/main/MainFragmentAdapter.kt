/*
 * Passes the host fragment and page list unchanged to BaseViewpage2Adapter, adding nothing.
 */
package com.yt.hkxgs.normalbus.ui.main

import androidx.fragment.app.Fragment
import com.android.base.bus.base.BaseViewpage2Adapter

class MainFragmentAdapter(fragment: Fragment, fragments: List<Fragment>) : BaseViewpage2Adapter(fragment,fragments){

}
