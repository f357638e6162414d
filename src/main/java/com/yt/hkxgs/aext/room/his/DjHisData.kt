package com.yt.hkxgs.aext.room.his

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.yt.hkxgs.aext.ui.videoplayer.data.dj.DjData

/**
 * One row of the reading history: the story (djData) a user opened and when.
 */
@Entity(tableName = "dj_his")
data class DjHisData(
    @PrimaryKey(autoGenerate = true)
    var hisId: Long = 0,
    var userId: Long = 0,
    var hisTime: Long = 0,
    @Embedded(prefix = "dj_")
    var djData: DjData = DjData()
)
