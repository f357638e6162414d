/*
 * Calls MainPageRepository's suspend functions under runBlocking for a freshly registered
 * StubServer user. The first test compares the balance before and after a rewarded video. The
 * second swaps in an unknown access key and checks that the error comes back inside the returned
 * message rather than being thrown.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.storage.UserData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rewards' backend part: a rewarded video raises the balance that the index message reports. */
@RunWith(RobolectricTestRunner::class)
class MainPageRepositoryTest {
    private val repository = MainPageRepository()

    @Test
    fun lookVideoRaisesTheBalanceTheIndexMessageReports() {
        newUser()
        runBlocking {
            val before = repository.getIndexMessage().userAmount
            // The reward from lookVideo must both succeed and be positive. The balance then
            // reported equals the earlier balance plus that amount.
            val video = repository.lookVideo(20, "unlock")
            assertTrue(video.redBagDetail.status && video.redBagDetail.amount > 0)
            assertEquals(before + video.redBagDetail.amount, repository.getIndexMessage().userAmount)
        }
    }

    @Test
    fun anUnknownAccessKeyIsAServiceError() {
        newUser()
        UserData.setAccess("no-such-key")
        val message = runBlocking { repository.getIndexMessage() }
        // A 401 from the backend appears as the service_error state with code 401, and userAmount
        // is left at 0.
        assertEquals(ApiResultEnum.service_error.name, message.result.state)
        assertEquals(401, message.result.code)
        assertEquals(0L, message.userAmount)
    }
}
