/*
 * Room queries over the dj_his table, ordered by hisTime descending so that offset 0 is the newest
 * row. In SQLite, LIMIT -1 means no limit, so the single-argument queries return everything from
 * the offset on. Inserts replace on a primary-key conflict.
 */
package com.yt.hkxgs.aext.room.his

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class DjHisDao {
    /** Every row from [start] on, newest first. */
    @Query("SELECT * FROM dj_his ORDER BY hisTime DESC LIMIT -1 OFFSET :start")
    abstract fun queryDJAll(start: Int): List<DjHisData>

    /** At most [max] rows from [start] on, newest first. */
    @Query("SELECT * FROM dj_his ORDER BY hisTime DESC LIMIT :max OFFSET :start")
    abstract fun queryDJAll(start: Int, max: Int): List<DjHisData>

    /** The rows past the newest [keep]: removed before a new row goes in, so the table stays capped. */
    @Query("SELECT * FROM dj_his ORDER BY hisTime DESC LIMIT -1 OFFSET :keep")
    abstract fun queryDJAllDecrease(keep: Int): List<DjHisData>

    /**
     * Keeps MAX_HISTORY - 1 rows. With a cap of 100 this returns every row past the newest 99, so
     * deleting them and then inserting one leaves 100.
     */
    fun queryDJAllDecrease(): List<DjHisData> = queryDJAllDecrease(MAX_HISTORY - 1)

    /**
     * dj_id is the id field of the embedded DjData, because the embedding adds the dj_ prefix.
     */
    @Query("DELETE FROM dj_his WHERE dj_id = :id")
    abstract fun deleteDJ(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun addHistory(djHisData: DjHisData)

    /**
     * Same insert as addHistory, with the same REPLACE rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertDjHisData(djHisData: DjHisData)

    @Query("SELECT * FROM dj_his WHERE userId = :userId ORDER BY hisTime DESC")
    abstract fun getDjHisData(userId: Long): List<DjHisData>

    /**
     * LIMIT 1 with a nullable return: no match gives null.
     */
    @Query("SELECT * FROM dj_his WHERE userId = :userId AND hisId = :hisId LIMIT 1")
    abstract fun getDjHisData(userId: Long, hisId: Long): DjHisData?

    @Query("SELECT * FROM dj_his WHERE userId = :userId ORDER BY hisTime DESC LIMIT :max")
    abstract fun getDjHisData(userId: Long, max: Int): List<DjHisData>

    companion object {
        /** The default history cap, as GameMessage.maxHistory. */
        const val MAX_HISTORY = 100
    }
}
