package com.yt.hkxgs

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.navigation.fragment.NavHostFragment
import com.android.base.expend.MView
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * An activity showing nav_main at [destination], as the app's shell will (the one place to point at
 * MainActivity once it hosts the graph). Pages whose classes are not built yet open blank.
 */
fun openScreen(destination: Int): NavHostFragment {
    MView::class.java.getDeclaredField("lastClickOfAny").apply { isAccessible = true }.setLong(null, 0L)
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
        override fun instantiate(loader: ClassLoader, name: String) =
            runCatching { super.instantiate(loader, name) }.getOrElse { Fragment() }
    }
    val host = NavHostFragment()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
    host.navController.graph = host.navController.navInflater.inflate(R.xml.nav_main).apply { startDestination = destination }
    idle()
    return host
}

/** The page shown. */
fun NavHostFragment.page(): Fragment = childFragmentManager.primaryNavigationFragment!!

/** A tap a second after the last (past the repeat-tap guard); then a second passes. */
fun tap(view: View) {
    idle()
    view.performClick()
    idle()
}

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

fun <T : View> View.find(id: Int): T = findViewById<T>(id)!!
