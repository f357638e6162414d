/*
 * Gives the history database under the name the main page's code uses for it.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.room.his.DjHisDatabase

/**
 * The user's local database under the name MainViewModel reads it by: the history database.
 */
object UserLocalDB {
    fun getDB(): DjHisDatabase = DjHisDatabase.getDatabase()
}
