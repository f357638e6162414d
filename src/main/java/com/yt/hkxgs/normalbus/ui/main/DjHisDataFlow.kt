/*
 * Flow body that reads all of the current user's history rows in one query, emits that list once,
 * then returns.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisData
import com.yt.hkxgs.aext.room.his.DjHisDatabase
import com.yt.hkxgs.normalbus.storage.UserData
import kotlinx.coroutines.flow.FlowCollector

//读取历史记录
suspend fun djHisDataFlow(collector: FlowCollector<List<DjHisData>>) {
    val all =
        DjHisDatabase.getDatabase().djHisDao().getDjHisData(UserData.userIdLong())
    collector.emit(all)
}
