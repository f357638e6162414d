/*
 * Holds two one-way flags: each setter can only turn its flag on, and nothing here turns it off
 * again.
 */
package com.yt.hkxgs.normalbus.proxy

/** What the user has been shown of the privacy terms, and visitor mode, as the SDKs are to honour them. */
object PrivacyManage {
    /** True once start-up has shown the privacy terms. */
    @JvmStatic
    var privacyShown = false
        /**
         * The setter is private, so only `updatePrivacyShow` changes this flag.
         */
        private set

    /** True while the app runs in visitor mode: no personal data goes to the SDKs. */
    @JvmStatic
    var visitorModel = false
        private set

    @JvmStatic
    fun updatePrivacyShow() {
        privacyShown = true
    }

    @JvmStatic
    fun openVistorModel() {
        visitorModel = true
    }
}
