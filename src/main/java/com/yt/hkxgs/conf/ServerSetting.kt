/*
 * address reads the property on every call, so a value set later still takes effect.
 */
package com.yt.hkxgs.conf

/**
 * The one setting that points every server address the code names (Host, UrlConfig) at a server on
 * this machine: the system property "hkxgs.server", by default the stand-in servers on 127.0.0.1.
 * The named hosts stay in the code and are never called.
 */
object ServerSetting {
    const val PROPERTY = "hkxgs.server"
    private const val DEFAULT = "http://127.0.0.1:18080"

    fun address(): String = System.getProperty(PROPERTY) ?: DEFAULT

    /** The same path and query on the configured server: "https://host/a/b?c" becomes "<address>/a/b?c". */
    @JvmStatic
    fun local(url: String): String {
        val path = url.substringAfter("://").let { rest -> rest.indexOf('/').let { if (it < 0) "/" else rest.substring(it) } }
        // trimEnd stops a double slash when the address itself ends in "/".
        return address().trimEnd('/') + path
    }
}
