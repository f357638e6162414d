/*
 * Looks up the current user's history row with djHData's hisId; addHDataJob treats a null result
 * as not stored.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisData
import com.yt.hkxgs.aext.room.his.DjHisDatabase
import com.yt.hkxgs.normalbus.storage.UserData

suspend fun addHDataJobCheck(djHData: DjHisData): DjHisData? {
    return DjHisDatabase.getDatabase().djHisDao()
        .getDjHisData(UserData.userIdLong(), djHData.hisId)
}
