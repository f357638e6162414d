/*
 * Keeps one lazily built Room database for hit_dj rows and hands out its DAO; callers go through
 * getDatabase, which needs App.instance() to be ready.
 */
package com.yt.hkxgs.aext.room.push

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import com.yt.hkxgs.App

@Database(entities = [DjHitData::class], version = 1)
abstract class DjHitDatabase : RoomDatabase() {
    abstract fun djHitDao(): DjHitDao
    companion object {

        @Volatile
        private var INSTANCE: DjHitDatabase? = null

        private const val NUMBER_OF_THREADS = 10

        fun getDatabase(): DjHitDatabase {
            // Double-checked locking: the volatile read skips the lock once built, and the second
            // check stops two threads from both building.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase().also {
                    INSTANCE = it
                }
            }
        }

        private fun buildDatabase(): DjHitDatabase {
            // A schema version change drops and recreates tables, so stored hits are lost.
            return Room.databaseBuilder(
                App.instance(),
                DjHitDatabase::class.java,
                "dj_hit_database"
            )
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                    }
                })
                .build()
        }

    }
}
