/*
 * Drives the app's own views directly on a Robolectric activity and checks what each call changes
 * on screen, then checks the navigation graph's actions. The first test builds each view, calls
 * its public methods and reads child views back by id, using runUntil to wait for callbacks and
 * animations posted to the main looper. The second test launches the app only to get its
 * NavController graph. For each generated Directions object it checks that the action on the
 * source node leads to the expected destination, then decodes the returned Bundle with the
 * generated Args class.
 */
package com.yt.hkxgs.aext.weights

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.NavDirections
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.ui.djdetail.ReaderFragmentArgs
import com.yt.hkxgs.aext.ui.djdetail.ReaderFragmentDirections
import com.yt.hkxgs.aext.ui.djdetail.view.CsjDetailFunView
import com.yt.hkxgs.aext.ui.withdraw.WithdrawFragmentDirections
import com.yt.hkxgs.launchApp
import com.yt.hkxgs.nav
import com.yt.hkxgs.normalbus.ui.login.LoginFragmentArgs
import com.yt.hkxgs.normalbus.ui.login.LoginFragmentDirections
import com.yt.hkxgs.normalbus.ui.main.MainFragmentDirections
import com.yt.hkxgs.normalbus.ui.splash.SplashFragmentDirections
import com.yt.hkxgs.normalbus.ui.zhuxiao.ZhuXiaoFragmentDirections
import com.yt.hkxgs.runUntil
import com.yt.hkxgs.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's own views do what their methods say; each direction carries its arguments to its destination. */
@RunWith(RobolectricTestRunner::class)
class ViewsTest {
    /**
     * Built on first use and then shared by every view in the test. setup() takes the activity
     * through create, start and resume. Later calls to setContentView replace its content with the
     * view under test.
     */
    private val activity by lazy { Robolectric.buildActivity(AppCompatActivity::class.java).setup().get() }

    /**
     * Robolectric records the resource id that a drawable was created from. Comparing that id is
     * how the test tells which image is showing.
     */
    private fun ImageView.resId() = shadowOf(drawable).createdFromResId
    /**
     * compoundDrawables is ordered left, top, right, bottom, so index 0 is the drawable drawn
     * before the text.
     */
    private fun TextView.startIcon(): Drawable? = compoundDrawables[0]

    @Test
    fun turntableFireAndRewardViewsShowWhatTheirMethodsSay() {
        val progress = ProgressTitleView(activity)
        val lunNum = progress.findViewById<TextView>(R.id.tv_lun_num)!!
        // A count such as "3/5" is shown with an icon beside it, and the other text set on the
        // next line clears that icon.
        progress.setLunNum("3/5")
        assertTrue(lunNum.text == "3/5" && lunNum.startIcon() != null)
        progress.setLunNum("明日再来")
        assertNull(lunNum.startIcon())
        // With lunType 1, the end-of-play view shows the ic_lun_icon_dan image. The cast relies on
        // getPlayEndView returning an ImageView.
        progress.lunType = 1
        assertEquals(R.mipmap.ic_lun_icon_dan, progress.getPlayEndView().let { it as ImageView }.resId())
        progress.setProgress(90)
        assertEquals(90f, progress.findViewById<CircularProgressView>(R.id.circular_progress)!!.progress)
        var called = false
        // The callback runs at once rather than when the animation ends: the next assertion checks
        // called together with the floating "+200" label still visible.
        progress.animationUp(200) { called = true }
        val floating = progress.findViewById<TextView>(R.id.tv_animation)!!
        assertTrue(called && floating.text == "+200" && floating.visibility == View.VISIBLE)
        // The floating label is hidden again only when its animation finishes.
        runUntil { floating.visibility == View.GONE }

        val wheel = LunPanView(activity)
        activity.setContentView(wheel)
        // changeOrigin(0) anchors the wheel's parent to the start edge of its parent and unsets
        // its end constraint.
        wheel.changeOrigin(0)
        val params = wheel.findViewById<View>(R.id.cl_parent)!!.layoutParams as ConstraintLayout.LayoutParams
        assertTrue(params.startToStart == ConstraintSet.PARENT_ID && params.endToEnd == ConstraintSet.UNSET)
        wheel.showHand()
        assertEquals(View.VISIBLE, wheel.findViewById<View>(R.id.iv_hand1)!!.visibility)
        wheel.hideHand()
        assertEquals(View.GONE, wheel.findViewById<View>(R.id.iv_hand1)!!.visibility)
        var lottieDone = 0
        wheel.animationUp(100) { lottieDone++ }
        runUntil { lottieDone == 1 }
        // Once the first round's animation has run, image_view4 is visible.
        assertEquals(View.VISIBLE, wheel.findViewById<View>(R.id.image_view4)!!.visibility)
        // a second round calls its own callback alone
        var secondDone = false
        wheel.animationUp(200) { secondDone = true }
        runUntil { secondDone }
        // lottieDone is still 1, so finishing the second round did not call the first round's
        // callback again.
        assertEquals(1, lottieDone)

        val fire = FireAnimView(activity)
        fire.startAnim()
        // The big fire image scales up from zero, so a scaleX above zero shows that startAnim has
        // begun. stopAnim then ends the animation, so nothing keeps running afterwards.
        runUntil { fire.findViewById<View>(R.id.iv_fire_big)!!.scaleX > 0f }
        fire.stopAnim()

        val funView = CsjDetailFunView(activity)
        activity.setContentView(funView)
        var cash = 0
        var share = 0
        funView.goCashCall = { cash++ }
        funView.goShareCall = { share++ }
        // A tap on the progress view calls goCashCall and a tap on the share icon calls
        // goShareCall, each exactly once.
        tap(funView.progresView)
        tap(funView.mBind.ivShare)
        assertTrue(cash == 1 && share == 1)
        var began = false
        var finished = false
        // animRbReward takes an amount, a begin callback and an end callback. Neither callback
        // runs during the call itself: began is still false on the next line, and both are set
        // only after the looper runs.
        funView.animRbReward(300, { began = true }) { finished = true }
        assertFalse(began)
        runUntil { began && finished }
    }

    @Test
    fun directionsCarryTheirArgumentsToTheirDestinations() {
        // The launched activity is used only for its navigation graph. No navigation takes place
        // in this test.
        val graph = launchApp().nav.graph
        // The story goes into a Bundle and must come back equal to the original, so the comparison
        // relies on NovStory's equality.
        val story = NovStory(201, "雨夜来信", "", "", "", 2, "悬疑", 3, 0L, 0, 0f, 0, false, "")
        // Looks up the source node and the action matching the Directions' actionId, and checks
        // where that action leads. It then returns the arguments for the caller to decode. The !!
        // fails the test if either the node or the action is missing.
        fun goes(from: Int, directions: NavDirections, to: Int): Bundle {
            assertEquals(to, graph.findNode(from)!!.getAction(directions.actionId)!!.destinationId)
            return directions.arguments
        }
        goes(R.id.loginFragment, LoginFragmentDirections.actionLoginFragmentToMainFragment(), R.id.mainFragment)
        // The action from splash does not set fromHome, so it reads as false.
        assertFalse(LoginFragmentArgs.fromBundle(goes(R.id.splashFragment, SplashFragmentDirections.actionSplashFragmentToLoginFragment(), R.id.loginFragment)).fromHome)
        // setFromHome(true) is carried through the Bundle to the login destination.
        assertTrue(LoginFragmentArgs.fromBundle(goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToLoginFragment().setFromHome(true), R.id.loginFragment)).fromHome)
        assertEquals(story, ReaderFragmentArgs.fromBundle(goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToReaderFragment(story), R.id.readerFragment)).data)
        goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToSplashFragment(), R.id.splashFragment)
        goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToZhuXiaoFragment(), R.id.zhuXiaoFragment)
        goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToWithdrawFragment(), R.id.withdrawFragment)
        goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToDjSearchFragment(), R.id.djSearchFragment)
        // The destination here is the id of a nested graph, not of a single fragment.
        goes(R.id.mainFragment, MainFragmentDirections.actionMainFragmentToInviteNavigation(), R.id.invite_navigation)
        goes(R.id.readerFragment, ReaderFragmentDirections.actionReaderFragmentToInviteNavigation(), R.id.invite_navigation)
        goes(R.id.zhuXiaoFragment, ZhuXiaoFragmentDirections.actionZhuXiaoFragmentToEasterAggFragment(), R.id.easterAggFragment)
        goes(R.id.withdrawFragment, WithdrawFragmentDirections.actionWithdrawFragmentToWithdrawKfFragment(), R.id.withdrawKfFragment)
        goes(R.id.withdrawFragment, WithdrawFragmentDirections.actionWithdrawFragmentToQwWithdrawHistoryFragment(), R.id.qwWithdrawHistoryFragment)
    }
}
