/*
 * Shows each pop in a bare FragmentActivity, built the way DJPop builds it. Each test checks the
 * pop's texts, which callback each button runs, and that the pop is removed afterwards. Every step
 * goes through idle, which advances the main looper one second: show lets the pop settle, and tap
 * waits out the repeat-tap guard and the exit animation. clearTapGuard runs before each test
 * because MView keeps the last tap time in a static field. It also initialises AdSDK, whose screen
 * ads screenAds counts as children of the content view.
 */
package com.yt.hkxgs.aext.pop

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.base.expend.MView
import com.coohua.adsdkgroup.AdSDK
import com.yt.hkxgs.R
import com.yt.hkxgs.normalbus.helper.ExtMange
import com.yt.hkxgs.normalbus.helper.ExtMange.money100
import com.yt.hkxgs.normalbus.helper.ExtMange.redbagQw10000
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopConfig
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pops built as DJPop builds them, shown in an activity and tapped through. */
@RunWith(RobolectricTestRunner::class)
class PopTest {
    /**
     * One activity per test instance; every pop in a test shows in it.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** MView's repeat-tap guard keeps the last tap's time across tests, while each test's clock starts over. */
    @Before
    fun clearTapGuard() {
        MView::class.java.getDeclaredField("lastClickOfAny").apply { isAccessible = true }.setLong(null, 0L)
        val app = RuntimeEnvironment.getApplication()
        AdSDK.instance().init(app, app, "", 1097, "t", false, true)
    }

    /** The pop DJPop showed last, and the activity's content, where the screen ads after a pop go. */
    private fun top() = activity.supportFragmentManager.findFragmentByTag("Popup") as Popup
    private fun screenAds() = activity.findViewById<ViewGroup>(android.R.id.content)!!.childCount

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Shows the pop, lets a second pass, and requires the dialog to be showing before returning
     * its root view.
     */
    private fun show(popup: Popup): View {
        popup.show(activity)
        idle()
        assertTrue(popup.dialog!!.isShowing)
        return popup.requireView()
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id)!!.text.toString()

    /** A tap (a second after the last, past the repeat-tap guard), then the exit animation. */
    private fun tap(view: View, id: Int) {
        idle()
        view.findViewById<View>(id)!!.performClick()
        idle()
    }

    /**
     * The withdraw-error pop as DJPop builds it. type picks the message and button text, "0.18"
     * fills the amount in type 2's message, and btn is what the button runs.
     */
    private fun errorPop(type: Int, btn: () -> Unit) = Popup.on(R.layout.pop_withdraw_error)
        .setPopConfig(PopConfig.Builder().setTitle("温馨提示").build())
        .setPopStyle(2)
        .setPopGame(PopGame().apply { titleImg = R.mipmap.bg_pop_title_wxts; showBgLight = false })
        .setShowCall(ErrorPopBinder(type, activity, "0.18", btn))

    @Test
    fun favoriteAddSaysTrueNoSaysFalseCloseSaysNothing() {
        val answers = mutableListOf<Boolean>()
        // A fresh pop per button. Add answers true, no answers false, and close answers nothing,
        // but every one of them dismisses the pop.
        for (button in listOf(R.id.iv_add, R.id.iv_no, R.id.iv_close)) {
            val popup = Popup.on(R.layout.pop_favorite).setShowCall(FavoritePopBinder("加入书架吗") { answers += it })
            val view = show(popup)
            assertEquals("加入书架吗", text(view, R.id.tv_hint))
            tap(view, button)
            assertFalse(popup.isAdded)
        }
        assertEquals(listOf(true, false), answers)
    }

    @Test
    fun withdrawErrorShowsEachTypesTextAndButtonAndRunsIt() {
        // Maps each type to its expected message and button text. Type 0 is the cash error, and
        // only type 2's message takes the amount.
        val expected = mapOf(
            1 to (activity.getString(R.string.str_error_1) to R.string.str_wxaqdl),
            2 to (activity.getString(R.string.str_error_2, "0.18") to R.string.str_qzq),
            3 to (activity.getString(R.string.str_error_3) to R.string.str_jxzq),
            4 to (activity.getString(R.string.str_error_4) to R.string.str_hsy),
            0 to (activity.getString(R.string.str_error_cash) to R.string.str_jxzq)
        )
        var runs = 0
        expected.forEach { (type, texts) ->
            val popup = errorPop(type) { runs++ }
            val view = show(popup)
            assertEquals("温馨提示", text(view, R.id.tv_title))
            assertEquals(texts.first, text(view, R.id.tv_content))
            assertEquals(activity.getString(texts.second), text(view, R.id.tv_btn))
            tap(view, R.id.tv_btn)
            assertFalse(popup.isAdded)
        }
        // Each of the five types ran its button callback exactly once.
        assertEquals(5, runs)
    }

    @Test
    fun frameCloseClosesWithoutTheButtonAndRunsTheDismissCallOnce() {
        var runs = 0
        var dismissed = 0
        // The frame's close skips the button callback but still runs the dismiss call: runs stays
        // 0 and dismissed becomes 1.
        val popup = errorPop(1) { runs++ }.setDismissCall { dismissed++ }
        tap(show(popup), R.id.close)
        assertFalse(popup.isAdded)
        assertEquals(0 to 1, runs to dismissed)

        // With a click-close call set, close runs that call instead and the dialog stays up, so
        // dismissed goes from 1 to 11.
        val kept = errorPop(1) { runs++ }.setClickCloseCall { dismissed += 10 }
        tap(show(kept), R.id.close)
        assertTrue(kept.dialog!!.isShowing)
        assertEquals(0 to 11, runs to dismissed)
    }

    @Test
    fun withdrawSuccessShowsAmountAndNameRunsSuccessAtOnceAndTheButtonOnce() {
        UserData.nickNameT = "小明"
        var successes = 0
        var buttons = 0
        // 5000 is shown as "0.50元", that is 5000 / 10000. The success callback runs as soon as the
        // pop shows, and the button callback only on the tap.
        val popup = Popup.on(R.layout.pop_withdraw_success).setAlpha(1.0f).setFullScreen(true)
            .setShowCall(WithdrawSuccessPopBinder({ successes++ }, 5000) { buttons++ })
        val view = show(popup)
        assertEquals(1 to 0, successes to buttons)
        assertEquals("0.50元", text(view, R.id.tv_money))
        assertEquals("小明", text(view, R.id.tv_name))
        tap(view, R.id.iv_btn)
        assertEquals(1 to 1, successes to buttons)
        assertFalse(popup.isAdded)
    }

    @Test
    fun coinsAndFenAsYuan() {
        // money10000 divides by 10000 and cuts to two decimals without rounding up, so 12399 gives
        // "1.23" rather than 1.24. money100 divides by 100, so 30 gives "0.3". redbagQw10000 gives
        // "0.01" for 1, with no unit.
        assertEquals("1.23元", ExtMange.money10000(12399L))
        assertEquals("0.3元", 30.money100())
        assertEquals("0.01", 1L.redbagQw10000())
    }

    @Test
    fun doubleVideosCountDownAfterEachCompletedVideoAndCloseAtZero() {
        newUser()
        // Two doublings allowed; each completed video lowers the count in tv_hint by one.
        DJPop.doubleNum = 2
        val calls = mutableListOf<String>()
        DJPop.doubleVideosRewardPop(activity, { calls += "video" }, { calls += "finish" })
        idle()
        val popup = top()
        val view = popup.requireView()
        assertEquals("可连续翻倍2次", text(view, R.id.tv_hint))
        // Each round taps, lets 16 s of looper time pass for the video, then waits for the total.
        // The total reaches 845 and then 1690, 845 more per video.
        for ((left, sum) in listOf(1 to 845, 0 to 1690)) {
            tap(view, R.id.tv_btn)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
            idleUntil { text(view, R.id.tv_num) == "+$sum" }
            assertEquals("可连续翻倍${left}次", text(view, R.id.tv_hint))
        }
        // At zero the pop closes by itself. The calls are video twice, then finish, and one screen
        // ad is left in the content view.
        idle()
        assertFalse(popup.isAdded)
        assertEquals(listOf("video", "video", "finish"), calls)
        assertEquals(1, screenAds())
    }

    @Test
    fun eachOtherDJPopShowsItsTextsAndItsButtonRunsItsCall() {
        val calls = mutableListOf<Any>()
        // Opens a pop through show, checks the text under each view id, taps the given button and
        // requires the pop gone. calls gathers what the callbacks report.
        fun open(button: Int, vararg texts: Pair<Int, String>, show: () -> Unit) {
            show()
            idle()
            val popup = top()
            texts.forEach { (id, expected) -> assertEquals(expected, text(popup.requireView(), id)) }
            tap(popup.requireView(), button)
            assertFalse(popup.isAdded)
        }
        // For pops that hand their Popup to the callback: it dismisses that pop itself, then
        // records name.
        val closeBy: (Any) -> (Popup) -> Unit = { name -> { Popup.dismiss(it); calls += name } }
        open(R.id.tv_nv, R.id.tv_nan to "男生\n热血", R.id.tv_nv to "女生\n甜宠") {
            DJPop.selectSexPop(activity, "热血", "甜宠") { calls += it }
        }
        open(R.id.tv_sure, R.id.tv_title to "温馨提示", R.id.tv_content to "《山海》已经看完啦") {
            DJPop.detailOverPop(activity, "山海") { calls += it }
        }
        open(R.id.iv_btn) { DJPop.newuserGuide(activity) { calls += "guide" } }
        open(R.id.iv_btn, R.id.tv_num to "+3000", R.id.tv_money to "≈0.30元") {
            DJPop.newuserRewardPop(activity, 3000) { calls += "reward" }
        }
        open(R.id.tv_btn, R.id.tv_num to "+100", R.id.tv_hint_txt to "约0.01元", R.id.tv_hint to "已为你解锁2章") {
            DJPop.happyReceivePop(activity, 100, 5, { calls += "confirm" }, { calls += "cancel" }, 2)
        }
        open(R.id.tv_btn, R.id.tv_num to "+500", R.id.tv_hint to "看视频奖励翻倍") {
            DJPop.doubleRewardPop(activity, 500, { calls += "double" }, { calls += "no double" })
        }
        open(R.id.rl_btn, R.id.tv_money to "+500", R.id.tv_hint_txt to "约0.05元") {
            DJPop.showEntRewardPop(activity, 500, { calls += "no ent" }, closeBy("ent"))
        }
        open(R.id.tv_btn, R.id.tv_num to "+800", R.id.tv_money to "约0.08元") {
            DJPop.boxRewardPop(activity, 800, closeBy("box"))
        }
        open(R.id.close, R.id.tv_title to "第3章", R.id.tv_content to "看一段视频，解锁后面2章", R.id.tv_reward to "解锁再得50金币") {
            DJPop.shortVideoUnlockPop(activity, "第3章", 2, 50, { calls += "no unlock" }, closeBy("unlock"))
        }
        open(R.id.tv_cash_2, R.id.tv_cash_1 to "100元", R.id.tv_cash_2 to "500元") {
            DJPop.showCashSelected(activity) { cash, popup -> closeBy(cash)(popup) }
        }
        open(R.id.tv_btn, R.id.tv_money to "1.20元") { DJPop.autoCashSuccess(activity, 12000) { calls += "auto" } }
        // Entries follow the pops in order. tv_nv reports 2 and detailOverPop reports true. One
        // tap on happyReceivePop's button reports both confirm and cancel. The unlock pop's close
        // reports "no unlock", and the second cash option reports 500.
        val expected = listOf(2, true, "guide", "reward", "confirm", "cancel", "double", "ent", "box", "no unlock", 500, "auto")
        assertEquals(expected, calls)
        // Three screen ads are left in the content view after these pops.
        assertEquals(3, screenAds())
    }
}
