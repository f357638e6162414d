// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import timber.log.Timber

/**
 * A Runnable whose work goes in [execute]; anything it throws is logged instead of killing the
 * thread it runs on.
 */
abstract class Executable : Runnable {
    abstract fun execute()

    final override fun run() {
        try {
            execute()
        } catch (t: Throwable) {
            Timber.e(t, "Executable failed")
        }
    }
}
