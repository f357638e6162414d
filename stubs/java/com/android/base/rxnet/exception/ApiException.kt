// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.rxnet.exception

/**
 * A failed API call: [code] is the server's error code or one of ExceptionEngine's local codes,
 * [displayMessage] the text meant for the user.
 */
open class ApiException @JvmOverloads constructor(
    val code: Int,
    val displayMessage: String,
    cause: Throwable? = null
) : Exception(displayMessage, cause)
