// Stand-in for the OAID library (com.github.gzuliyujiang:oaid), which Maven Central does not serve: the
// OAID comes from the phone maker's service, which no device here has, so every query reports that.
package com.github.gzuliyujiang.oaid

import android.content.Context

interface IGetter {
    fun onOAIDGetComplete(result: String)
    fun onOAIDGetError(error: Exception)
}

object DeviceID {
    @JvmStatic
    fun getOAID(context: Context, getter: IGetter) {
        getter.onOAIDGetError(UnsupportedOperationException("no OAID service on this device"))
    }
}
