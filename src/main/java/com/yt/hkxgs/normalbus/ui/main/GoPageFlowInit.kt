/*
 * Builds a new Int state flow whose initial value is -1 on each call.
 */
package com.yt.hkxgs.normalbus.ui.main

import kotlinx.coroutines.flow.MutableStateFlow

/** 初始化数据 */
internal object GoPageFlowInit : () -> MutableStateFlow<Int> {
    override fun invoke(): MutableStateFlow<Int> {
        return MutableStateFlow(-1)
    }
}
