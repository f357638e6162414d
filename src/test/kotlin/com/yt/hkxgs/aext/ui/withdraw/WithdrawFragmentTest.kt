/*
 * Runs the withdraw page end to end. After a video raises the balance, home re-reads the index
 * message and the page opens from the home withdraw button. The page lists options with 0.30 yuan
 * preselected, and one over the balance is refused with the shortfall. A withdrawal lowers the
 * balance and brings a big red bag, and the page shows its history and the customer-service web
 * page. A visitor is sent to sign in. Pops are found by the shared "Popup" tag at each step, and
 * the main view model's flows carry the balance between pages.
 */
package com.yt.hkxgs.aext.ui.withdraw

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.yt.hkxgs.R
import com.yt.hkxgs.find
import com.yt.hkxgs.mainPage
import com.yt.hkxgs.reach
import com.yt.hkxgs.signedIn
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.helper.ExtMange.redbagQw10000
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The withdraw page: options, an amount over the balance, a withdrawal with its history, customer service, a visitor. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFragmentTest {

    @Test
    fun withdrawOnThePage() {
        val activity = signedIn()
        // Set before the page opens, so the customer-service page has a known address to check
        // against.
        BusConfData.kfUrl = "http://127.0.0.1/kf"
        val balance = runBlocking { MainPageRepository().lookVideo(3000) }.redBagDetail.curTotal
        // the home page reads the index message again, with the new balance
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        // Switching this on makes home read the index message again, which brings the new balance.
        main.gameInfoSwitchFlow.value = true
        idleUntil { main.redBagAmountFlow.value == balance }
        tap(activity.mainPage(0).requireView().find(R.id.tv_go_tx))
        val page = activity.reach(R.id.withdrawFragment) as WithdrawFragment
        val view = page.requireView()
        fun text(view: View, id: Int) = view.find<TextView>(id).text.toString()
        val list = view.find<RecyclerView>(R.id.recycler_list)
        fun option(index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView.find<View>(R.id.tv_money)
        fun pop() = (activity.supportFragmentManager.findFragmentByTag("Popup") as Popup).requireView()

        // The page is ready once its options exist and its balance text matches the balance,
        // formatted per 10000 coins.
        idleUntil { page.mList.size > 3 && text(view, R.id.tv_money) == balance.money10000() }
        // Option index 3 is selected both in the data and in its bound view.
        assertTrue(page.mList[3].selected && option(3).isSelected)
        assertEquals("提现方式", text(list.getChildAt(0), R.id.tv_tag))
        assertEquals(View.VISIBLE, list.getChildAt(1).find<View>(R.id.tv_wx).visibility)

        // An option costs its cash times 100 coins, so 30 means 0.30 yuan and 3000 coins. This
        // finds the first option dearer than the balance.
        val dear = page.mList.indexOfFirst { it.cash * 100 > balance }
        tap(option(dear))
        tap(view.find(R.id.tv_btn))
        // The shortfall is that cost less the balance, formatted as the error text expects.
        val short = (page.mList[dear].cash * 100 - balance).redbagQw10000()
        assertEquals(page.getString(R.string.str_error_2, short), text(pop(), R.id.tv_content))
        tap(pop().find(R.id.close))

        tap(option(3))
        tap(view.find(R.id.tv_btn))
        // The confirm pop may not exist yet, so a failed lookup counts as not yet shown.
        idleUntil { runCatching { text(pop(), R.id.tv_money) == "0.30元" }.getOrDefault(false) }
        tap(pop().find(R.id.iv_btn))
        // the withdrawal's barrage line (whole yuan) over the screen
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The barrage line shows whole yuan, so 0.30 yuan reads as 0.
        assertTrue((0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text?.endsWith("成功提现 0 元") == true })
        // the balance less the withdrawal, and the big red bag it earned (1000 coins on the stand-in)
        idleUntil { runCatching { text(pop(), R.id.tv_num) == "+1000" }.getOrDefault(false) }
        tap(pop().find(R.id.tv_btn))
        // Worked through: the balance, less 3000 for the 0.30 yuan withdrawal, plus the 1000-coin
        // big red bag.
        assertEquals(balance - 3000 + 1000, main.redBagAmountFlow.value)
        assertEquals((balance - 3000 + 1000).money10000(), text(view, R.id.tv_money))

        tap(view.find(R.id.tv_history))
        val history = activity.reach(R.id.qwWithdrawHistoryFragment).requireView() as ListView
        idleUntil { history.count == 1 }
        // The one history entry starts with the amount as 0.3 yuan.
        assertTrue((history.adapter.getItem(0) as String).startsWith("0.3元"))
        activity.onBackPressed()

        tap(activity.reach(R.id.withdrawFragment).requireView().find(R.id.iv_kf))
        assertEquals(BusConfData.kfUrl, shadowOf(activity.reach(R.id.withdrawKfFragment).requireView() as WebView).lastLoadedUrl)
        activity.onBackPressed()

        // a visitor is sent to sign in
        UserData.setAnonymous(true)
        val again = activity.reach(R.id.withdrawFragment) as WithdrawFragment
        idleUntil { again.mList.size > 3 }
        tap(again.requireView().find(R.id.tv_btn))
        assertEquals(page.getString(R.string.str_error_1), text(pop(), R.id.tv_content))
        tap(pop().find(R.id.tv_btn))
        activity.reach(R.id.loginFragment)
        // Leaving for sign-in also sets the main screen to go back home.
        assertEquals(MainViewModel.PAGE_GO_HOME, main.getGoPageFlow().value)
    }
}
