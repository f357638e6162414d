/*
 * Runs the app for five seconds of wall-clock time through runUntil. It then prints the resource
 * name of the navigation destination and, through texts, the text of every shown TextView in
 * view-tree order.
 */
package com.yt.hkxgs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Not a test: starts the app as its users do (README, "Starting the app"), under Robolectric with
 * the stand-in servers on this machine, lets it run until its first screens settle, and prints the
 * screen reached and the texts on it. Run by name only: `-Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val activity = launchApp()
        val end = System.currentTimeMillis() + 5_000
        runUntil { System.currentTimeMillis() > end }
        val screen = activity.nav.currentDestination?.let { activity.resources.getResourceEntryName(it.id) }
        println("screen: $screen")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    /**
     * Depth-first over the view tree. A view that is not shown ends its branch, so texts under
     * hidden parents are skipped.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
