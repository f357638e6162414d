/*
 * Drives a withdraw screen through three flows, each started by writing to a MutableStateFlow
 * switch. Setting cashListSwitch to true loads the withdraw options from WithdrawRepository and
 * puts three fixed rows before them. Posting an option to btnFlowSwitch checks it locally, writes
 * any failure code to errorTypeFlow, and sends the withdraw request only when every check passes.
 * Setting bigRedbagSwitch to true checks for a big red bag and fetches it only when one exists.
 */
package com.yt.hkxgs.aext.ui.withdraw

import com.android.base.bus.viewmodel.BaseMViewModel
import com.yt.hkxgs.aext.net.model.CashResult
import com.yt.hkxgs.aext.ui.withdraw.adapter.WithdrawPageAdapter
import com.yt.hkxgs.aext.ui.withdraw.data.GetBigRedbag
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData
import com.yt.hkxgs.normalbus.storage.UserData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach

class WithdrawViewModel : BaseMViewModel() {

    companion object {
        const val ERROR_LOGIN_LIMIT = 1//未登录限制
        const val ERROR_AMOUNT = 2//提现金额限制
        const val ERROR_TODAY_LIMIT = 3//今日提现限制
        const val ERROR_ECPM = 4
    }

    private val apiRepository: WithdrawRepository = WithdrawRepository()

    // (是否请求提现列表)
    val cashListSwitch = MutableStateFlow(false)

    // (提现列表选项)
    val cashListFlow: Flow<List<WithdrawData.WeChatWithdraw>> = cashListSwitch
        .filter { it }
        .flatMapLatest {
            apiRepository.withdrawList()
        }
        .filterNotNull()
        .map {
            val items = mutableListOf<WithdrawData.WeChatWithdraw>()
            // 列表头部的三个固定条目
            items.add(WithdrawData.WeChatWithdraw(type = WithdrawPageAdapter.TYPE_TITLE, viewIndex = 0, title = "提现方式"))
            items.add(WithdrawData.WeChatWithdraw(cash = -1L, type = WithdrawPageAdapter.TYPE_CASH, viewIndex = 1))
            items.add(WithdrawData.WeChatWithdraw(type = WithdrawPageAdapter.TYPE_TITLE, viewIndex = 0, title = "提现金额"))
            var optionIndex = 0
            for (withdraw in it.weChatWithdrawList) {
                // Copies the list-level redBag, redBagRate and todayLimit into each option, so
                // withdrawFlow can run its checks from the clicked item alone.
                withdraw.redBag = it.redBag
                withdraw.redBagRate = it.redBagRate
                withdraw.todayLimit = it.todayLimit
                // The first option from the server gets viewIndex 3, the next gets 4, and so on.
                withdraw.viewIndex = optionIndex + 3
                withdraw.type = WithdrawPageAdapter.TYPE_CASH
                items.add(withdraw)
                optionIndex += 1
            }
            items
        }
        .flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)

    // (错误信息)
    val errorTypeFlow = MutableStateFlow(-1)


    // (点击提现的提现金额)
    val btnFlowSwitch = MutableStateFlow<WithdrawData.WeChatWithdraw?>(null)

    // (提现结果)
    val withdrawFlow: Flow<CashResult> = btnFlowSwitch
        .onEach {
            // Resets to null at once, because a StateFlow skips a value equal to its current one.
            // This lets the same option be clicked again, and filterNotNull drops the null that
            // the reset emits.
            btnFlowSwitch.value = null
        }
        .filterNotNull()
        .mapLatest {
            var errorType = 0
            if (UserData.isAnonymous()) {
                errorType = ERROR_LOGIN_LIMIT
            } else if (it.cash * 100 > it.redBag) {
                errorType = ERROR_AMOUNT
            } else if (it.todayLimit) {
                errorType = ERROR_TODAY_LIMIT
            }
            // Zero means the option passed, so only failure codes are written and errorTypeFlow
            // keeps the last one.
            if (errorType != 0) errorTypeFlow.value = errorType
            it.errorType = errorType

            it
        }
        .filter { it.errorType == 0 }
        .flatMapLatest {
            apiRepository.mallWithdraw(it.subType, 0, true, "", 0)
        }

    // (大额红包检测)
    val bigRedbagSwitch = MutableStateFlow(false)
    val bigRdbagCheckFlow: Flow<GetBigRedbag> = bigRedbagSwitch
        .filter { it }
        .flatMapLatest {
            apiRepository.checkBigRedbag()
        }
        .onEach {
            // Resets before the null filter, so a later true starts a new check even when this
            // check returned null.
            bigRedbagSwitch.value = false
        }
        .filterNotNull()
        .filter { it.exists }
        .flatMapLatest {
            apiRepository.getWithdrawBigRb()
        }
        .filterNotNull()
        .filter { it.redBagAdd }
}
