/*
 * Holds a red-bag result: the redBagAdd flag plus increase and total amounts, defaulting to false
 * and zero.
 */
package com.yt.hkxgs.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class GetBigRedbag(
    val redBagAdd: Boolean = false,
    val redBagIncrease: Long = 0,
    val redBagTotal: Long = 0
) : BaseVm()
