/*
 * Returns a new Boolean state flow that starts as false on every call.
 */
package com.yt.hkxgs.normalbus.ui.main

import kotlinx.coroutines.flow.MutableStateFlow

/** 初始化数据 */
object JzTokenSwitchInit : () -> MutableStateFlow<Boolean> {
    override fun invoke(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }
}
