/*
 * Holds the history database as a lazily built singleton over the application context. Callers
 * reach the DAO through djHisDao or its alias.
 */
package com.yt.hkxgs.aext.room.his

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.yt.hkxgs.App

/**
 * The reading-history database, also reached as UserLocalDB.getDB().djHisDataRoomDao().
 */
@Database(entities = [DjHisData::class], version = 1, exportSchema = false)
abstract class DjHisDatabase : RoomDatabase() {
    abstract fun djHisDao(): DjHisDao

    /**
     * Only an alias; both names return the same Room DAO.
     */
    fun djHisDataRoomDao(): DjHisDao = djHisDao()

    companion object {
        @Volatile
        private var INSTANCE: DjHisDatabase? = null

        fun getDatabase(): DjHisDatabase {
            // Double-checked locking. The @Volatile field lets readers see a finished instance
            // without taking the lock, and the second null check inside the lock stops two threads
            // from each building one.
            return INSTANCE ?: synchronized(this) {
                // Destructive fallback: a schema version change without a migration drops and
                // recreates the table, so stored history is lost.
                INSTANCE ?: Room.databaseBuilder(App.instance(), DjHisDatabase::class.java, "dj_his_database")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
        }
    }
}
