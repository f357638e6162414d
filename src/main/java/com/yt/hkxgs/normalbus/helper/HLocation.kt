/*
 * Reads cached fixes only, once per `locate` call; nothing here asks for updates. The fix is
 * stored first and then offered to each listener in order. The shared list keeps each listener
 * once, until it answers true or all are cleared.
 */
package com.yt.hkxgs.normalbus.helper

import android.location.Location
import android.location.LocationManager
import com.android.base.application.BaseApp
import com.yt.hkxgs.normalbus.storage.AppInfoData

/**
 * The device's location: [locate] takes the newest last-known fix of the enabled providers, keeps
 * it in [AppInfoData] and hands it to the listeners (error when there is none or the permission is
 * missing). A listener answering true is done and removed.
 */
object HLocation {

    interface OnGetLocationListener {
        fun onGetLocation(lat: Double, lon: Double, error: Boolean): Boolean
    }

    private val listeners = mutableListOf<OnGetLocationListener>()

    @JvmStatic
    fun getInstance() = this

    fun addOnGetLocationListener(listener: OnGetLocationListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeOnGetLocationListener() {
        listeners.clear()
    }

    fun locate() {
        val fix: Location? = try {
            val manager = BaseApp.instance().getSystemService(LocationManager::class.java)!!
            // Providers without a cached fix drop out and the newest time wins; no fixes at all
            // give null.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        fix?.let { AppInfoData.setLocation(it.latitude, it.longitude) }
        listeners.toList().forEach {
            // Iterating a copy lets a listener be removed inside the loop. Without a fix,
            // listeners get 0.0, 0.0 with error true.
            if (it.onGetLocation(fix?.latitude ?: 0.0, fix?.longitude ?: 0.0, fix == null)) listeners.remove(it)
        }
    }
}
