/*
 * Drives the whole app the way a user would, through launchApp or signedIn, reach, mainPage, tap
 * and runUntil. Each test checks both what is on screen and what is stored in UserData,
 * LocalSPData, BusConfData and MainPageRepository. Stored state outlives a launch within a test,
 * and the first test uses this to start the app a second time as a returning, signed-in user.
 */
package com.yt.hkxgs.normalbus.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.Switch
import androidx.viewpager2.widget.ViewPager2
import com.android.base.bus.channel.sendTag
import com.google.android.material.tabs.TabLayout
import com.yt.hkxgs.R
import com.yt.hkxgs.business.manager.kefu.KfContext
import com.yt.hkxgs.launchApp
import com.yt.hkxgs.mainPage
import com.yt.hkxgs.nav
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.reach
import com.yt.hkxgs.runUntil
import com.yt.hkxgs.signedIn
import com.yt.hkxgs.tap
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.LocalSPData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The app's start, sign-in, main screen, customer service and account screens, used as a user does. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {

    @Test
    fun firstOpenHintRegistersAndLogsInThenAReturningUserSeesTheAdAndMain() {
        val activity = launchApp()
        // On a first open, the splash screen shows the ll_hint layout.
        val hint = activity.reach(R.id.splashFragment).requireView().findViewById<View>(R.id.ll_hint)!!
        assertEquals(View.VISIBLE, hint.visibility)
        tap(hint.findViewById(R.id.tv_agree))
        activity.reach(R.id.loginFragment)
        // Agreeing clears the first-open flag, registers a user whose key is stored, stores the
        // customer-service URL from the config and starts the ad SDK.
        assertFalse(LocalSPData.isFirstOpen)
        assertTrue(UserData.getAccessKey().isNotEmpty() && BusConfData.kfUrl.isNotEmpty())
        assertTrue(AdManager.adSdkIsValid())

        // signed in, and the splash ad is due after two starts
        UserData.saveUser("100001", UserData.getAccessKey(), "读者")
        LocalSPData.setShowSplashTimes(2)
        val again = launchApp()
        val splash = again.reach(R.id.splashFragment)
        // The splash ad container becomes visible before the app moves on to the main screen.
        runUntil { splash.requireView().findViewById<View>(R.id.fl_ad)!!.visibility == View.VISIBLE }
        again.reach(R.id.mainFragment)
    }

    @Test
    fun loginNeedsTheAgreementAVisitorStaysAnonymousAndSigningInFromMainComesBack() {
        val activity = launchApp()
        tap(activity.reach(R.id.splashFragment).requireView().findViewById(R.id.tv_agree))
        var login = activity.reach(R.id.loginFragment).requireView()
        // the channel unset (not a market's): the box starts ticked; unticked, sign-in is refused
        assertTrue(login.findViewById<CheckBox>(R.id.cb_tick)!!.isChecked)
        // The tap unticks the box. After that, the social sign-in button only shows the agreement
        // toast checked on the next line.
        tap(login.findViewById(R.id.cb_tick))
        tap(login.findViewById(R.id.tv_wechat))
        assertEquals("请先阅读并勾选同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast())
        // A visitor goes straight to the main screen, marked anonymous and with an empty user id.
        tap(login.findViewById(R.id.tv_visitor))
        activity.reach(R.id.mainFragment)
        assertTrue(UserData.isAnonymous() && UserData.getUserId().isEmpty())

        // Page 3 of the main pager is the mine page, and its login button opens the login screen
        // again.
        val mine = activity.mainPage(3).requireView()
        tap(mine.findViewById(R.id.tv_login))
        login = activity.reach(R.id.loginFragment).requireView()
        tap(login.findViewById(R.id.tv_wechat))
        activity.reach(R.id.mainFragment)
        assertFalse(UserData.isAnonymous())
        // The stored nickname is a fixed prefix followed by the user id.
        assertEquals("微信用户" + UserData.getUserId(), UserData.nickNameT)
    }

    @Test
    fun mainTabsFollowTheSelectionTheTaskTagAndThePageFlow() {
        val activity = signedIn()
        val main = activity.reach(R.id.mainFragment).requireView()
        val tabs = main.findViewById<TabLayout>(R.id.main_tabs)!!
        // The tab titles are read in order from TabLayout.
        assertEquals(listOf("书城", "书架", "历史", "我的"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val pager = main.findViewById<ViewPager2>(R.id.main_pager)!!
        // The ViewModel is scoped to the activity, so this is the same instance the main fragment
        // uses, and calls on it move the screen.
        val model = ViewModelProvider(activity)[MainViewModel::class.java]
        model.goPageMine()
        runUntil { pager.currentItem == 3 }
        // the mine page's switches turn the background music and the sound effects off and on
        val mine = activity.mainPage(3).requireView()
        tap(mine.findViewById(R.id.sw_music))
        tap(mine.findViewById(R.id.sw_sound))
        // One tap on each switch turns both flags off, and a second tap turns both on again.
        assertFalse(MainPageRepository.musicOn || MainPageRepository.soundOn)
        tap(mine.findViewById(R.id.sw_music))
        tap(mine.findViewById(R.id.sw_sound))
        assertTrue(MainPageRepository.musicOn && MainPageRepository.soundOn)
        // Sending the EVENT_GO_TASK tag moves the pager to page 2.
        sendTag("EVENT_GO_TASK")
        runUntil { pager.currentItem == 2 }
        tabs.getTabAt(1)!!.select()
        // Selecting a tab writes its index back into the ViewModel's tab selection.
        runUntil { model.getTabPageSelect().value == 1 }

        // goLoginPage opens login with fromHome true in its arguments. Pressing back returns to
        // the main screen.
        model.goLoginPage()
        activity.reach(R.id.loginFragment)
        assertTrue(activity.nav.currentBackStackEntry!!.arguments!!.getBoolean("fromHome"))
        activity.onBackPressed()
        activity.reach(R.id.mainFragment)
        // startSplash navigates back to the splash destination.
        model.startSplash()
        runUntil { activity.nav.currentDestination?.id == R.id.splashFragment }
    }

    @Test
    fun customerServiceOpensItsPageForALiveActivityOnly() {
        val activity = signedIn()
        // The customer-service entry shows a dialog whose content root holds a WebView loading
        // BusConfData.kfUrl.
        tap(activity.mainPage(3).requireView().findViewById(R.id.tv_kefu))
        val page = ShadowDialog.getLatestDialog()
        assertTrue(page.isShowing)
        val web = page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        assertEquals(BusConfData.kfUrl, shadowOf(web).lastLoadedUrl)

        // Once the activity is finished, openKefu shows no new dialog, so the latest dialog is
        // still the earlier one.
        activity.finish()
        KfContext().openKefu(activity)
        assertTrue(ShadowDialog.getLatestDialog() === page)
    }

    @Test
    fun accountCancellationClearsTheUserAndItsHiddenPageSetsTheLogs() {
        val activity = signedIn()
        val userId = UserData.getUserId()
        tap(activity.mainPage(3).requireView().findViewById(R.id.tv_zhuxiao))
        val zhuxiao = activity.reach(R.id.zhuXiaoFragment).requireView()
        // A long press on the cancellation text opens the hidden page.
        zhuxiao.findViewById<View>(R.id.tv_content)!!.performLongClick()
        val easter = activity.reach(R.id.easterAggFragment).requireView()
        // Each switch turns its log flag on.
        tap(easter.findViewById<Switch>(R.id.sw_app_log))
        tap(easter.findViewById<Switch>(R.id.sw_ad_log))
        assertTrue(LocalSPData.isShowAppLog && LocalSPData.isShowAdLog)
        activity.onBackPressed()
        // Confirming the cancellation starts the app over, as the comment below describes.
        tap(activity.reach(R.id.zhuXiaoFragment).requireView().findViewById(R.id.tv_sure))
        // the app starts again: splash, a new registration, login
        activity.reach(R.id.loginFragment)
        // getBackStackEntry throws when the destination is not on the back stack, so a failure
        // here shows that the main screen was removed.
        assertTrue(runCatching { activity.nav.getBackStackEntry(R.id.mainFragment) }.isFailure)
        // The new registration produces a different user id, and the new user starts anonymous.
        assertNotEquals(userId, UserData.getUserId())
        assertTrue(UserData.isAnonymous())
    }
}
