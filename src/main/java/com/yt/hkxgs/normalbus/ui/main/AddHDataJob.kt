/*
 * Saves a series' watch history: waits for the lookup result, then inserts djHData when nothing
 * was found, or otherwise updates the found row.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisData
import com.yt.hkxgs.aext.room.his.DjHisDatabase
import kotlinx.coroutines.Deferred
import timber.log.Timber

suspend fun addHDataJob(jobCheck: Deferred<DjHisData?>, djHData: DjHisData, model: MainViewModel) {
    val check1 = jobCheck.await()
    if (check1 == null) {    //数据库中找不到当前剧集
        DjHisDatabase.getDatabase().djHisDao().insertDjHisData(djHData)
        Timber.d(model.TAG, "存入数据库成功")
    } else {
        // Only hisTime and djData are copied, so the found row keeps its other fields.
        check1.hisTime = djHData.hisTime
        check1.djData = djHData.djData
        DjHisDatabase.getDatabase().djHisDao().insertDjHisData(check1)
        Timber.d(model.TAG, "更新数据库成功")
    }
}
