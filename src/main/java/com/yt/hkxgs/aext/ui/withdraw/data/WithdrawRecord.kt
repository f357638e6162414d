/*
 * With no items the list defaults to empty, which the history page shows as no withdrawals.
 */
package com.yt.hkxgs.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

/** The user's withdrawals, newest first: each [Item.amount] in fen, [Item.time] in epoch ms. */
data class WithdrawRecord(val list: List<Item> = emptyList()) : BaseVm() {
    data class Item(val amount: Long = 0, val time: Long = 0)
}
