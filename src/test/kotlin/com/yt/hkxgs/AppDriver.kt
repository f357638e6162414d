/*
 * Helpers that drive the whole app under Robolectric as a user would. launchApp starts StubServer,
 * grants the app's runtime permissions and builds MainActivity. runUntil advances the main looper
 * in 50 ms steps until a condition holds. reach, screen and mainPage find screens through the
 * navigation host. tap clears MView's static repeat-tap guard before clicking. signedIn chains
 * these from the splash screen through sign-in to the main screen.
 */
package com.yt.hkxgs

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import com.android.base.expend.MView
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration

/** Starts the app as its users do: MainActivity, with the stand-in servers running on this machine. */
fun launchApp(): MainActivity {
    StubServer.start()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/** Runs the app (its main looper, its clock and the stand-ins) until [done] holds; 15 s at most. */
fun runUntil(done: () -> Boolean) {
    // A wall-clock deadline, separate from the paused looper clock, so a condition that never
    // holds fails with "timed out" after 15 s.
    val end = System.currentTimeMillis() + 15_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // Each round moves the looper's clock 50 ms and runs tasks due by then. The short sleep
        // gives work on other threads time to progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(5)
    }
}

val MainActivity.nav get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

/** The screen shown now, once the navigation has reached [destination]. */
fun MainActivity.reach(destination: Int): Fragment {
    runUntil {
        val shown = nav.currentDestination as? FragmentNavigator.Destination
        // Both the destination id and the class of the resumed primary fragment must match, so a
        // screen still being replaced does not count.
        shown?.id == destination && screen()?.let { it.isResumed && it.javaClass.name == shown.className } == true
    }
    return screen()!!
}

fun MainActivity.screen(): Fragment? = supportFragmentManager.findFragmentById(R.id.nav_host)!!.childFragmentManager.primaryNavigationFragment

/** Main page [index] (0 home, 1 bookshelf, 2 history, 3 mine), selected through its bottom tab and shown. */
fun MainActivity.mainPage(index: Int): Fragment {
    val main = reach(R.id.mainFragment)
    main.requireView().findViewById<TabLayout>(R.id.main_tabs)!!.getTabAt(index)!!.select()
    // Tab fragments are tagged "f" plus their position; the helper waits until the chosen one is
    // resumed.
    runUntil { main.childFragmentManager.findFragmentByTag("f$index")?.isResumed == true }
    return main.childFragmentManager.findFragmentByTag("f$index")!!
}

/** A tap as a user makes it: a while after the last one (past the repeat-tap guard, whose clock each test starts anew). */
fun tap(view: View?) {
    // Resets the static last-tap time by reflection, then lets 700 ms of looper time pass so the
    // guard accepts the click.
    MView::class.java.getDeclaredField("lastClickOfAny").apply { isAccessible = true }.setLong(null, 0L)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    view!!.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

/** A new user (a WeChat account of its own) through the first-open hint and sign-in, at the main screen. */
fun signedIn(): MainActivity {
    // A fresh user name from nanoTime on every call, so each sign-in is a new user.
    System.setProperty("hkxgs.signin.user", "reader${System.nanoTime()}")
    val activity = launchApp()
    tap(activity.reach(R.id.splashFragment).requireView().findViewById(R.id.tv_agree))
    tap(activity.reach(R.id.loginFragment).requireView().findViewById(R.id.tv_wechat))
    activity.reach(R.id.mainFragment)
    return activity
}

/** A second of the app's time. */
fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
