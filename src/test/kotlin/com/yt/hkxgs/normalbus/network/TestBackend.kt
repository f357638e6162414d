/*
 * Helpers shared by the tests that talk to StubServer. idleUntil pumps the main looper, where the
 * network layer's answers are observed. newUser registers a fresh user and does not return until
 * the new access key is stored.
 */
package com.yt.hkxgs.normalbus.network

import android.os.Looper
import com.android.base.rxnet.exception.ApiException
import com.yt.hkxgs.normalbus.network.base.ResponseObserver
import com.yt.hkxgs.normalbus.network.loader.LoaderUser
import com.yt.hkxgs.normalbus.network.model.VmAccessKey
import com.yt.hkxgs.normalbus.storage.UserData
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Runs the main looper, where backend answers are observed, until [done] holds (10 s at most). */
fun idleUntil(done: () -> Boolean) {
    // The deadline is fixed once at the start. done() is checked before each idle, so it is always
    // tried at least once, and check throws IllegalStateException("timed out") once the 10 s have
    // passed.
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep between idles gives background network threads time to deliver before
        // the next pass.
        Thread.sleep(10)
    }
}

/** Starts the stand-in backend and registers a new user, whose access key is stored. */
fun newUser() {
    StubServer.start()
    // Clearing the key first means the wait below ends only once this registration has stored a
    // new key, never on an old one.
    UserData.setAccess("")
    LoaderUser.getInstance().register().subscribe(object : ResponseObserver<VmAccessKey>(null) {
        override fun onSuccess(result: VmAccessKey?) = UserData.setAccess(result?.accessKey)
        // A registration failure is rethrown rather than ignored.
        override fun onFailure(e: ApiException) = throw e
    })
    idleUntil { UserData.getAccessKey().isNotEmpty() }
}
