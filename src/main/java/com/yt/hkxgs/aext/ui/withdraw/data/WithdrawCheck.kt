/*
 * Holds a withdraw check result, the exists flag and the money amount, defaulting to false and
 * zero.
 */
package com.yt.hkxgs.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

data class WithdrawCheck(
    val exists: Boolean = false,
    val money: Long = 0
) : BaseVm()
