/*
 * Wraps a list of integers, empty by default, in a BaseVm subclass.
 */
package com.yt.hkxgs.aext.ui.djdetail.data

import com.android.base.bus.base.BaseVm

data class UnlockData(
        val list:  List<Int> = emptyList()
) : BaseVm()
