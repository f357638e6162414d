/*
 * Starts the drama SDK through DJXHolder, then checks that its result reaches both the callback
 * and the app's event channel. It also checks that the SDK's login request and an explicit
 * csjLogin sign the user in only once between them. The subscription is opened before init so the
 * state event posted during init is already waiting when tryReceive reads it without suspending.
 */
package com.yt.hkxgs.middleads

import com.android.base.bus.channel._channel
import com.bytedance.sdk.djx.EMBaseSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOthers
import com.yt.hkxgs.middleads.const_.DPInitState
import com.yt.hkxgs.normalbus.storage.UserData
import kotlinx.coroutines.ObsoleteCoroutinesApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The drama SDK starts from its settings file; the SDK's login request signs the user in once. */
@RunWith(RobolectricTestRunner::class)
class DJXHolderTest {

    @OptIn(ObsoleteCoroutinesApi::class)
    @Test
    fun startPostsItsStateAndLoginHappensOnce() {
        val events = _channel.openSubscription()
        var started: Boolean? = null
        DJXHolder.init(RuntimeEnvironment.getApplication()) { started = it }
        // init reports its result before it returns, since started is read on the very next line.
        assertEquals(true, started)
        assertEquals(DPInitState(true), events.tryReceive().getOrNull()?.event)
        // Cancelling the subscription stops it collecting events from later code.
        events.cancel()

        // Logging out first means the two login paths below start from a signed-out SDK.
        DJXHolder.logout()
        UserData.setUserId("42")
        var logins = 0
        DJXRouterImpl().onLogin(object : IDJXService.IDJXCallback<Boolean> {
            override fun onSuccess(data: Boolean?, others: DJXOthers?) {
                logins++
            }

            override fun onError(code: Int, msg: String?) {}
        })
        DJXHolder.csjLogin { logins++ }
        // Exactly one of the two paths counts a success, so signing in is not repeated.
        assertEquals(1, logins)
        assertTrue(EMBaseSdk.service().isLogin)
    }
}
