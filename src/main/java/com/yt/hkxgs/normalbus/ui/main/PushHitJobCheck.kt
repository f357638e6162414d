/*
 * Looks up the stored tracking record for the current user, id and step; a null result is what
 * lets pushHit send and store the hit.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.push.DjHitData
import com.yt.hkxgs.aext.room.push.DjHitDatabase
import com.yt.hkxgs.normalbus.storage.UserData

private fun findDjHitData(id: String, step: Int): DjHitData? {
    return DjHitDatabase.getDatabase().djHitDao().getDjHitData(UserData.userIdLong(), id, step)
}
