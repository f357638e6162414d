/*
 * Built with no arguments, it holds a RedBagNum of zero coins and a zero balance.
 */
package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/** The new-user reward: coins given ([RedBagNum.amount]) and the balance after it ([RedBagNum.curTotal]). */
data class UserReward(val redBagNum: RedBagNum = RedBagNum()) : BaseVm() {
    data class RedBagNum(val amount: Long = 0, val curTotal: Long = 0) : BaseVm()
}
