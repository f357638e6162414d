package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/** A withdrawal: [amount] in fen, [curAccount] the coin balance left after it. */
data class CashResult(
    val amount: Long = 0,
    val curAccount: Long = 0
) : BaseVm()
