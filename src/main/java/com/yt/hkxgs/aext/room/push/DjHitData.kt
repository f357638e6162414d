/*
 * One row of hit_dj; a hitKyId of 0 lets SQLite assign the key on insert.
 */
package com.yt.hkxgs.aext.room.push

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "hit_dj")
data class DjHitData(
    @PrimaryKey(autoGenerate = true)
    var hitKyId: Long = 0,
    var userId: Long= 0,
    var djId: String= "",
    var djNumber: Int= 0
)
