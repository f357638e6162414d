// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.helper

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

/**
 * Snapshot of the active network taken by [with]. Needs ACCESS_NETWORK_STATE; without it the
 * network reads as unavailable.
 */
@Suppress("DEPRECATION")
class Network private constructor(context: Context) {
    private val info: NetworkInfo? = try {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
    } catch (e: SecurityException) {
        null
    }

    /** True when there is no connected network. */
    fun isUnavailable(): Boolean = info?.isConnected != true

    /** True when the connected network is Wi-Fi. */
    fun isWifi(): Boolean = !isUnavailable() && info?.type == ConnectivityManager.TYPE_WIFI

    /**
     * "none", "wifi", "2g", "3g", "4g", "5g", or "unknown" for other connections (ethernet,
     * unrecognised mobile types).
     */
    fun getNetworkClass(): String {
        val network = info
        if (network == null || !network.isConnected) return "none"
        if (network.type == ConnectivityManager.TYPE_WIFI) return "wifi"
        if (network.type != ConnectivityManager.TYPE_MOBILE) return "unknown"
        return when (network.subtype) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE,
            TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_1xRTT,
            TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> "2g"

            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0,
            TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_HSDPA,
            TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> "3g"

            TelephonyManager.NETWORK_TYPE_LTE -> "4g"
            TelephonyManager.NETWORK_TYPE_NR -> "5g"
            else -> "unknown"
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): Network = Network(context.applicationContext ?: context)
    }
}
