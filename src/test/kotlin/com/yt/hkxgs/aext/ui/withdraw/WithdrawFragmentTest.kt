package com.yt.hkxgs.aext.ui.withdraw

import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.yt.hkxgs.R
import com.yt.hkxgs.find
import com.yt.hkxgs.idle
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.helper.ExtMange.redbagQw10000
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.openScreen
import com.yt.hkxgs.page
import com.yt.hkxgs.tap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J7: the withdraw page: options, an amount over the balance, a withdrawal with its history, customer service, a visitor. */
@RunWith(RobolectricTestRunner::class)
class WithdrawFragmentTest {

    @Test
    fun withdrawOnThePage() {
        newUser()
        UserData.setAnonymous(false)
        BusConfData.kfUrl = "http://127.0.0.1/kf"
        val balance = runBlocking { MainPageRepository().lookVideo(3000) }.redBagDetail.curTotal
        val host = openScreen(R.id.withdrawFragment)
        val main = ViewModelProvider(host.requireActivity())[MainViewModel::class.java]
        runBlocking { main.messageFlow.first() }
        val page = host.page() as WithdrawFragment
        val view = page.requireView()
        fun text(view: View, id: Int) = view.find<TextView>(id).text.toString()
        val list = view.find<RecyclerView>(R.id.recycler_list)
        fun option(index: Int) = list.findViewHolderForAdapterPosition(index)!!.itemView.find<View>(R.id.tv_money)
        fun pop() = (host.requireActivity().supportFragmentManager.findFragmentByTag("Popup") as Popup).requireView()

        idleUntil { page.mList.size > 3 && text(view, R.id.tv_money) == balance.money10000() }
        assertTrue(page.mList[3].selected && option(3).isSelected)
        assertEquals("提现方式", text(list.getChildAt(0), R.id.tv_tag))
        assertEquals(View.VISIBLE, list.getChildAt(1).find<View>(R.id.tv_wx).visibility)

        val dear = page.mList.indexOfFirst { it.cash * 100 > balance }
        tap(option(dear))
        tap(view.find(R.id.tv_btn))
        val short = (page.mList[dear].cash * 100 - balance).redbagQw10000()
        assertEquals(host.getString(R.string.str_error_2, short), text(pop(), R.id.tv_content))
        tap(pop().find(R.id.close))

        tap(option(3))
        tap(view.find(R.id.tv_btn))
        idleUntil { runCatching { text(pop(), R.id.tv_money) == "0.30元" }.getOrDefault(false) }
        tap(pop().find(R.id.iv_btn))
        assertEquals((balance - 3000).money10000(), text(view, R.id.tv_money))

        tap(view.find(R.id.tv_history))
        val history = host.page().requireView() as ListView
        idleUntil { history.count == 1 }
        assertTrue((history.adapter.getItem(0) as String).startsWith("0.3元"))
        host.navController.popBackStack()
        idle()

        tap(host.page().requireView().find(R.id.iv_kf))
        assertEquals(BusConfData.kfUrl, shadowOf(host.page().requireView() as WebView).lastLoadedUrl)
        host.navController.popBackStack()
        idle()

        UserData.setAnonymous(true)
        val again = host.page().requireView()
        idleUntil { (host.page() as WithdrawFragment).mList.size > 3 }
        tap(again.find(R.id.tv_btn))
        assertEquals(host.getString(R.string.str_error_1), text(pop(), R.id.tv_content))
        tap(pop().find(R.id.tv_btn))
        assertEquals(MainViewModel.PAGE_GO_LOGIN, main.getGoPageFlow().value)
    }
}
