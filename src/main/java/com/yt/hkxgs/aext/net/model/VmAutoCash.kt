/*
 * Plain data for the auto-withdraw options. Every field has a default of 0 or an empty list, so
 * VmAutoCash() built without arguments holds no options.
 */
package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/**
 * The auto-withdraw options: one [Option] per swipe target ([Option.name], as in the index
 * message's `autoSets`), with the withdrawals it offers.
 */
data class VmAutoCash(val data: List<Option> = emptyList()) : BaseVm() {
    data class Option(val name: Int = 0, val withdrawList: List<CashResult> = emptyList()) : BaseVm()
}
