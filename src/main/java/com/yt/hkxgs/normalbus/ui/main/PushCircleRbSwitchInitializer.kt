/*
 * Supplies a new state flow starting at -1 on each invocation.
 */
package com.yt.hkxgs.normalbus.ui.main

import kotlinx.coroutines.flow.MutableStateFlow

private object PushCircleRbSwitchInitializer : () -> MutableStateFlow<Int> {
    override fun invoke(): MutableStateFlow<Int> {
        return MutableStateFlow(-1)
    }
}
