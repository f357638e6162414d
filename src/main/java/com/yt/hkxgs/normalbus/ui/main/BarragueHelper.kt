/*
 * Remembers, per user, which step of which story has been reported, so each step counts once.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.push.DjHitData
import com.yt.hkxgs.aext.room.push.DjHitDatabase
import com.yt.hkxgs.normalbus.storage.UserData

object BarragueHelper {
    /**
     * True only the first time the user reports this story's step; that first report is recorded.
     * Synchronized, so that two reports of one step at once can't both find it new.
     */
    @Synchronized
    fun pushBarragueCid(djId: String, djNumber: Int): Boolean {
        val dao = DjHitDatabase.getDatabase().djHitDao()
        // The key is user id, story id and step. Without a user the id is 0, so all such reports
        // share that id.
        if (dao.getDjHitData(UserData.userIdLong(), djId, djNumber) != null) return false
        dao.insertDjHitData(DjHitData(userId = UserData.userIdLong(), djId = djId, djNumber = djNumber))
        return true
    }
}
