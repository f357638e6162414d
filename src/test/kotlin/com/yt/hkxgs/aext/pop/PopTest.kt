package com.yt.hkxgs.aext.pop

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.android.base.expend.MView
import com.yt.hkxgs.R
import com.yt.hkxgs.normalbus.helper.ExtMange
import com.yt.hkxgs.normalbus.helper.ExtMange.money100
import com.yt.hkxgs.normalbus.helper.ExtMange.redbagQw10000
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J11: the pops built as DJPop builds them, shown in an activity and tapped through. */
@RunWith(RobolectricTestRunner::class)
class PopTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** MView's repeat-tap guard keeps the last tap's time across tests, while each test's clock starts over. */
    @Before
    fun clearTapGuard() {
        MView::class.java.getDeclaredField("lastClickOfAny").apply { isAccessible = true }.setLong(null, 0L)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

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

    private fun errorPop(type: Int, btn: () -> Unit) = Popup.on(R.layout.pop_withdraw_error)
        .setPopConfig(PopConfig.Builder().setTitle("温馨提示").build())
        .setPopStyle(2)
        .setPopGame(PopGame().apply { titleImg = R.mipmap.bg_pop_title_wxts; showBgLight = false })
        .setShowCall(ErrorPopBinder(type, activity, "0.18", btn))

    @Test
    fun favoriteAddSaysTrueNoSaysFalseCloseSaysNothing() {
        val answers = mutableListOf<Boolean>()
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
        assertEquals(5, runs)
    }

    @Test
    fun frameCloseClosesWithoutTheButtonAndRunsTheDismissCallOnce() {
        var runs = 0
        var dismissed = 0
        val popup = errorPop(1) { runs++ }.setDismissCall { dismissed++ }
        tap(show(popup), R.id.close)
        assertFalse(popup.isAdded)
        assertEquals(0 to 1, runs to dismissed)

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
        assertEquals("1.23元", ExtMange.money10000(12399L))
        assertEquals("0.3元", 30.money100())
        assertEquals("0.01", 1L.redbagQw10000())
    }
}
