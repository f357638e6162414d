/*
 * Checks the challenge detail after a new user has watched one rewarded video: `lookVideo` is
 * called once, then `ChallengRepository.apiDetail()` is read through the first value of its flow.
 * The detail reports one video against a target of ten.
 */
package com.yt.hkxgs.aext.ui.challengTask

import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The challenge detail from the backend counts the user's rewarded videos. */
@RunWith(RobolectricTestRunner::class)
class ChallengRepositoryTest {

    @Test
    fun apiDetailEmitsTheDetail() {
        // A fresh user, so the video count starts from nothing and the single call below is the
        // only one counted.
        newUser()
        val detail = runBlocking {
            MainPageRepository().lookVideo(10)
            ChallengRepository().apiDetail().first()
        }
        assertEquals(1, detail.videoNum)
        assertEquals(10, detail.target)
    }
}
