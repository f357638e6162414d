/*
 * A no-argument callback that only writes one debug log line through Timber.
 */
package com.yt.hkxgs.normalbus.ui.main

import timber.log.Timber

class LoadAllFlowAwaitClose(
    private val model: MainViewModel
) :
    () -> Unit {
    override fun invoke() {
        Timber.d(model.TAG, "awaitClose方法")
    }
}
