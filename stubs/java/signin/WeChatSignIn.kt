// Stand-in for the WeChat sign-in service, which is not rebuilt here: it signs in as the user of
// this machine (or the one the property hkxgs.signin.user names) and answers with that user's
// authorisation code, as the real service's answer would.
package signin

import android.os.Handler
import android.os.Looper

object WeChatSignIn {
    /** Asks for a sign-in; [call] gets the authorisation code on the main thread. */
    fun authorize(call: (String) -> Unit) {
        // One user gets the same code on every call and is never refused, and Backend's user/login
        // keys its accounts by that code; WeChat's own authorisation can be refused and gives a
        // new single-use code each time.
        val code = "wx-" + System.getProperty("hkxgs.signin.user", System.getProperty("user.name", "user"))
        Handler(Looper.getMainLooper()).post { call(code) }
    }
}
