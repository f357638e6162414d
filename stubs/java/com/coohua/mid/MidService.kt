// Stand-in for the ad SDK group's middle-platform service (com.coohua.mid.MidService), which can't be
// had here: it keeps the user and device facts it is started with.
package com.coohua.mid

import android.app.Application

class MidService private constructor() {
    var userId: String = ""
        private set
    var channel: String = ""
        private set

    fun init(
        userId: String, channel: String, accessKey: String, appVersion: String, osVersion: String,
        appId: Int, oaid: String, androidId: String?, brand: String, ua: String?, product: String,
        app: Application
    ) {
        this.userId = userId
        this.channel = channel
    }

    companion object {
        private val instance = MidService()

        @JvmStatic
        fun getInstance() = instance
    }
}
