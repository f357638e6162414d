/*
 * Each call creates a new state flow that starts with an empty history list.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisData
import kotlinx.coroutines.flow.MutableStateFlow

/** 初始化数据 */
object DjHistoryListInit : () -> MutableStateFlow<List<DjHisData>> {
    override fun invoke(): MutableStateFlow<List<DjHisData>> {
        return MutableStateFlow(emptyList<DjHisData>())
    }
}
