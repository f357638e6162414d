/*
 * Built with no arguments, it holds zero coins, a zero balance, status false and no videos left.
 */
package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/**
 * The answer to a rewarded video: the coins it gave ([RedBagDetail.amount], -1 when refused), the
 * balance after it, whether a red bag was added, and how many videos are left today.
 */
data class LookVideoModel(
    val redBagDetail: RedBagDetail = RedBagDetail(),
    val leftAds: Int = 0
) : BaseVm() {
    data class RedBagDetail(val amount: Long = 0, val curTotal: Long = 0, val status: Boolean = false) : BaseVm()
}
