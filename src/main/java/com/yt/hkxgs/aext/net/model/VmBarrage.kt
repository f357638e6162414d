/*
 * Acts only as a holder for the Barrage type. Its fields default to empty strings and zero.
 */
package com.yt.hkxgs.aext.net.model

/** The withdraw barrage: one line per withdrawal shown ([Barrage.cash] in yuan). */
class VmBarrage {
    data class Barrage(var avatar: String = "", var name: String = "", var cash: Long = 0)
}
