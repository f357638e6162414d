/*
 * Converts between DPDrama and DjData in both directions with changeDataTypeOne. The id becomes a
 * string one way and a Long the other, and the episode index is reset to 1 both ways (5 and 9 both
 * come out as 1). An id that is not a number, such as "x7", becomes 0.
 */
package com.yt.hkxgs.aext.helper

import com.bytedance.sdk.dp.DPDrama
import com.yt.hkxgs.aext.ui.videoplayer.data.dj.DjData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A drama from the drama SDK as the app's DjData and back; episodes restart at 1. */
@RunWith(RobolectricTestRunner::class)
class DjDataHelperTest {

    @Test
    fun convertsBothWays() {
        val drama = DPDrama().apply {
            id = 7; title = "t"; coverImage = "c"; index = 5; status = 1; total = 30; type = "古装"; desc = "d"
        }
        assertEquals(DjData("7", "t", "c", 1, 1, 30, "古装", "d"), DjDataHelper.changeDataTypeOne(drama))

        val back = DjDataHelper.changeDataTypeOne(DjData("7", "t", "c", 9, 1, 30, "古装", "d"))
        assertEquals(
            listOf(7L, "t", "c", 1, 1, 30, "古装", "d"),
            listOf(back.id, back.title, back.coverImage, back.index, back.status, back.total, back.type, back.desc)
        )
        assertEquals(0L, DjDataHelper.changeDataTypeOne(DjData(id = "x7")).id)
    }
}
