/*
 * Only sets activity_main as its view; the screens and their order come from what that layout
 * hosts.
 */
package com.yt.hkxgs

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The one activity: it hosts the navigation graph (splash, login, main and the screens they open). */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
