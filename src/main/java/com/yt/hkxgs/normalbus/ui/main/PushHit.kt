/*
 * Sends a tracking hit only when the awaited lookup found no stored record, then inserts a
 * DjHitData row for the current user, id and step.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.push.DjHitData
import com.yt.hkxgs.aext.room.push.DjHitDatabase
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.utils.hit.HHit
import kotlinx.coroutines.Deferred
import timber.log.Timber

private suspend fun MainViewModel.pushHit(jobCheck: Deferred<DjHitData?>, id: String, step: Int, create: String) {
    val jobCheckFound = jobCheck.await()
    if (jobCheckFound == null) {
        Timber.tag(TAG).d("埋点添加数据库并上报==${id}__${step}__$create")
        HHit.pushDjInfo(create, step.toString(), id)
        // The stored row makes later lookups for the same user, id and step return non-null, so
        // the hit is not sent again.
        DjHitDatabase.getDatabase().djHitDao().insertDjHitData(
            DjHitData(
                userId = UserData.userIdLong(),
                djId = id,
                djNumber = step
            )
        )
    }
}
