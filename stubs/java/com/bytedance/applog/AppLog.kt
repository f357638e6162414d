// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which can't be had here: it gives the
// device a device id and an install id, kept across restarts, and hands them to its observers.
package com.bytedance.applog

import android.content.Context
import org.json.JSONObject
import java.util.UUID

class InitConfig(val appId: String, val channel: String) {
    var isAutoStart = false
    /**
     * The uri config and the logger are kept but never used by this stub, while AppLog uses the
     * uri config to pick the servers it reports to and sends its own log lines to the logger.
     */
    private var uriConfig = 0
    private var logger: ILogger? = null

    fun setUriConfig(config: Int) {
        uriConfig = config
    }

    fun setLogger(logger: ILogger) {
        this.logger = logger
    }

    fun interface ILogger {
        fun log(message: String?, t: Throwable?)
    }
}

interface IDataObserver {
    fun onIdLoaded(deviceId: String, installId: String, ssId: String)
    fun onRemoteIdGet(
        isRegistered: Boolean, appName: String?, deviceId: String, ssId: String, installId: String,
        extraId1: String, extraId2: String
    )
    fun onAbVidsChange(abChoosedVids: String, experimentVids: String)
    fun onRemoteAbConfigGet(success: Boolean, config: JSONObject)
    fun onRemoteConfigGet(success: Boolean, config: JSONObject?)
}

object AppLog {
    private val observers = mutableListOf<IDataObserver>()
    private var ids: Pair<String, String>? = null

    /** Loads the ids saved for this app id, making them on the first start. */
    @JvmStatic
    fun init(context: Context, config: InitConfig) {
        val prefs = context.getSharedPreferences("applog_${config.appId}", Context.MODE_PRIVATE)
        if (!prefs.contains("did")) {
            prefs.edit().putString("did", newId()).putString("iid", newId()).apply()
        }
        val loaded = Pair(prefs.getString("did", "")!!, prefs.getString("iid", "")!!)
        ids = loaded
        observers.toList().forEach { it.onIdLoaded(loaded.first, loaded.second, "") }
    }

    /** The observer hears the ids now when they are loaded, otherwise at the start. */
    @JvmStatic
    fun addDataObserver(observer: IDataObserver) {
        observers.add(observer)
        ids?.let { observer.onIdLoaded(it.first, it.second, "") }
    }

    private fun newId() = (UUID.randomUUID().mostSignificantBits ushr 1).toString()
}
