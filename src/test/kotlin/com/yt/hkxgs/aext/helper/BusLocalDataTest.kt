/*
 * Checks BusLocalData's close counter. Each call to checkRbCloseCanVideo adds one, answers true
 * only on the call that reaches the target, then starts over, so four calls with target 3 end at
 * count 1. A count already past the target keeps growing and never answers true.
 */
package com.yt.hkxgs.aext.helper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BusLocalDataTest {

    @Test
    fun rbCloseCountReachesTargetThenStartsOver() {
        val answers = (1..4).map { BusLocalData.checkRbCloseCanVideo(3) }
        assertEquals(listOf(false, false, true, false), answers)
        assertEquals(1, BusLocalData.rbVideoCloseNum)
    }

    @Test
    fun countPastTargetNeverAnswersTrue() {
        BusLocalData.rbVideoCloseNum = 5
        assertEquals(false, BusLocalData.checkRbCloseCanVideo(3))
        assertEquals(6, BusLocalData.rbVideoCloseNum)
    }
}
