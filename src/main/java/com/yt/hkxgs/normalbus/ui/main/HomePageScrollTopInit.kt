/*
 * Each call builds a new state flow holding a pair of booleans, both starting as true.
 */
package com.yt.hkxgs.normalbus.ui.main

import kotlinx.coroutines.flow.MutableStateFlow

/** 初始化数据 */
object HomePageScrollTopInit : () -> MutableStateFlow<Pair<Boolean, Boolean>> {
    override fun invoke(): MutableStateFlow<Pair<Boolean, Boolean>> {
        return MutableStateFlow(Pair(true, true))
    }
}
