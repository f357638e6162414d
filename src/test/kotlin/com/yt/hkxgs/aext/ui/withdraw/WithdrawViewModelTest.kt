/*
 * Checks `WithdrawViewModel` and `WithdrawRepository` against the backend. Options carry the
 * current balance, an option over the balance raises the amount error, and the backend refuses a
 * withdrawal over it. A withdrawal within the balance lowers it by cash times 100 coins, and the
 * big red bag adds its increase. `withdrawFlow` only works while it is collected, so the error
 * checks keep a collector running. Errors are reported in a fixed order: visitor, then amount,
 * then daily limit.
 */
package com.yt.hkxgs.aext.ui.withdraw

import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData
import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.ApiResultEnum
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Withdraw options built from the balance; a withdraw over it fails, one within it lowers it and brings a big red bag; the order of the errors. */
@RunWith(RobolectricTestRunner::class)
class WithdrawViewModelTest {

    @Test
    fun withdrawOverTheBalanceFailsAndWithinItLowersIt() = runBlocking {
        newUser()
        UserData.setAnonymous(false)
        val balance = MainPageRepository().lookVideo(3000).redBagDetail.curTotal
        val vm = WithdrawViewModel()
        vm.cashListSwitch.value = true
        // The first three entries are skipped. Every option after them carries the balance as its
        // red bag.
        val options = vm.cashListFlow.first().drop(3)
        assertTrue(options.all { it.redBag == balance })

        // The switch only takes effect while `withdrawFlow` is collected, so a collector runs
        // until the error comes.
        val collecting = launch { vm.withdrawFlow.collect {} }
        vm.btnFlowSwitch.value = options.first { it.cash * 100 > balance }
        vm.errorTypeFlow.first { it == WithdrawViewModel.ERROR_AMOUNT }
        collecting.cancel()
        // Called with the largest option directly, bypassing the view model, so the backend's own
        // refusal is seen.
        val refused = WithdrawRepository().mallWithdraw(options.last().subType, 0, true, "", 0).first()
        assertEquals(ApiResultEnum.service_error.name, refused.result.state)

        val within = options.first { it.cash * 100 <= balance }
        vm.btnFlowSwitch.value = within
        val cash = vm.withdrawFlow.first()
        assertEquals(within.cash, cash.amount)
        // For example, a 30 option leaves the balance less 3000 coins.
        assertEquals(balance - within.cash * 100, cash.curAccount)

        vm.bigRedbagSwitch.value = true
        val bigRedbag = vm.bigRdbagCheckFlow.first()
        // The new total is the balance after the withdrawal plus the red bag's increase.
        assertEquals(cash.curAccount + bigRedbag.redBagIncrease, bigRedbag.redBagTotal)
    }

    @Test
    fun errorsGoVisitorThenAmountThenTodayLimit() = runBlocking {
        val vm = WithdrawViewModel()
        val collecting = launch { vm.withdrawFlow.collect {} }
        // Each case passes the check before it. A visitor is refused even with no coins. A
        // signed-in user with 0 coins gets the amount error. With 3000 coins covering 30 × 100,
        // the daily limit is what remains.
        val errors = listOf(true to 0L, false to 0L, false to 3000L).map { (visitor, redBag) ->
            UserData.setAnonymous(visitor)
            vm.btnFlowSwitch.value = WithdrawData.WeChatWithdraw(cash = 30, redBag = redBag, todayLimit = true)
            // Set back to -1, so the next case waits for a fresh error rather than the previous
            // one.
            vm.errorTypeFlow.first { it != -1 }.also { vm.errorTypeFlow.value = -1 }
        }
        collecting.cancel()
        assertEquals(listOf(WithdrawViewModel.ERROR_LOGIN_LIMIT, WithdrawViewModel.ERROR_AMOUNT, WithdrawViewModel.ERROR_TODAY_LIMIT), errors)
    }
}
