package com.yt.hkxgs.normalbus.helper

import com.yt.hkxgs.normalbus.network.model.VmMj

/** The permission request as start-up settled it, for the screens that ask later. */
object MPermission {
    /** True when the permissions are asked later rather than at start-up. */
    @JvmStatic
    var config = false

    /** The review state whose permissions are asked later. */
    @JvmStatic
    var mmConfig: VmMj? = null
}
