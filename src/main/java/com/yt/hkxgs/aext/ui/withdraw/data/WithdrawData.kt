package com.yt.hkxgs.aext.ui.withdraw.data

import com.android.base.bus.base.BaseVm

/**
 * 提现信息
 */
data class WithdrawData(
    val redBag: Long = 0,
    val redBagRate: Int = 0,
    val todayLimit: Boolean = false,
    val weChatWithdrawList: List<WeChatWithdraw> = emptyList()
) : BaseVm() {

    /**
     * 微信提现
     */
    data class WeChatWithdraw(
        val id: Long = 0,
        val cash: Long = 0,
        val column: String = "",
        val condition: Condition = Condition(),
        val delay: Boolean = false,
        val index: Int = 0,
        val model: String = "",
        val name: String = "",
        val subType: Int = 0,
        val tag: String = "",
        var errorType: Int = -1,
        var type: Int = 0,
        var selected: Boolean = false,      //是否选中
        var viewIndex: Int = 0,             //在页面展示的 index
        var title: String = "",
        var redBagRate: Int = 1,
        var redBag: Long = 0,
        var todayLimit: Boolean = false,         //当天最大上限
    ) : BaseVm() {

        /**
         * 条件限制
         */
        data class Condition(
            val beforeNeed: List<Int> = emptyList()
        ) : BaseVm()
    }


}
