// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/** Background execution on a shared pool of daemon threads. */
object ThreadUtils {
    private val count = AtomicInteger()
    private val background: ExecutorService = Executors.newCachedThreadPool { task ->
        Thread(task, "base-background-${count.incrementAndGet()}").apply { isDaemon = true }
    }

    /** Runs [task] on a background thread. */
    @JvmStatic
    fun runInBackground(task: Runnable) {
        background.execute(task)
    }
}
