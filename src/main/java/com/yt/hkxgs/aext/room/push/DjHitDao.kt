/*
 * Room queries on table hit_dj: find one matching record, insert one, or delete every row.
 */
package com.yt.hkxgs.aext.room.push

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface DjHitDao {
    /**
     * Returns null when nothing matches; LIMIT 1 keeps only the first matching row.
     */
    @Query("SELECT * FROM hit_dj WHERE userId LIKE :userId  AND djId LIKE :djId AND djNumber IN (:djNumber) LIMIT 1")
    fun getDjHitData(userId: Long, djId: String,djNumber: Int): DjHitData?
    @Insert
    fun insertDjHitData(djHitData: DjHitData)
    @Query("DELETE FROM hit_dj")
    fun  deleteDjHitData()

}
