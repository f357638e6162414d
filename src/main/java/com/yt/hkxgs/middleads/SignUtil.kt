/*
 * Draws each of the 16 characters on its own from 36 lowercase letters and digits, using one
 * SecureRandom shared by all calls.
 */
package com.yt.hkxgs.middleads

import java.security.SecureRandom

object SignUtil {
    private const val CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    /** A fresh random 16-character nonce for a signed request. */
    fun nonce(): String = String(CharArray(16) { CHARS[random.nextInt(CHARS.length)] })
}
