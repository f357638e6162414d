// Stand-in for the MetaSec anti-fraud SDK (com.bytedance.mobsec.metasec.ml), which can't be had here:
// one manager per app id, holding the device and install ids and the scenes reported.
package com.bytedance.mobsec.metasec.ml

import android.content.Context

class MSConfig private constructor(val appId: String, val deviceId: String, val installId: String) {

    class Builder(private val appId: String, private val license: String) {
        private var deviceId = ""
        private var installId = ""
        private var clientType = 0
        private var channel = ""
        private var sessionId = ""

        fun setBDDeviceID(id: String) = apply { deviceId = id }
        fun setClientType(type: Int) = apply { clientType = type }
        fun setChannel(channel: String) = apply { this.channel = channel }
        fun setSecssionID(id: String) = apply { sessionId = id }
        fun setInstallID(id: String) = apply { installId = id }
        /**
         * build keeps only the app id, device id and install id; the license, client type, channel
         * and session id set on the builder are dropped, whereas MetaSec's own config carries them
         * into init.
         */
        fun build() = MSConfig(appId, deviceId, installId)
    }
}

class MSManager(var deviceId: String, var installId: String) {
    val reported = mutableListOf<String>()

    fun setBDDeviceID(id: String) {
        deviceId = id
    }

    fun setInstallID(id: String) {
        installId = id
    }

    fun report(scene: String) {
        reported.add(scene)
    }
}

object MSManagerUtils {
    private val managers = mutableMapOf<String, MSManager>()

    @JvmStatic
    fun init(context: Context?, config: MSConfig) {
        managers[config.appId] = MSManager(config.deviceId, config.installId)
    }

    /** The manager started for this app id; throws when none was. */
    @JvmStatic
    fun get(appId: String): MSManager =
        managers[appId] ?: throw IllegalStateException("MetaSec not initialised for $appId")
}
