/*
 * Waits for a prior job, then reads the current user's history rows with max passed to the query,
 * and publishes them to djHistoryList.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisDatabase
import com.yt.hkxgs.normalbus.storage.UserData
import kotlinx.coroutines.Deferred
import timber.log.Timber

suspend fun addHDataJob2(job: Deferred<Unit>, max: Int, model: MainViewModel) {
    // Awaiting first makes this read run only after job finishes.
    job.await()
    val all =
        DjHisDatabase.getDatabase().djHisDao().getDjHisData(UserData.userIdLong(), max)
    Timber.d(model.TAG, "读取所有数据成功=" + all.size)
    model.djHistoryList.value = all
}
