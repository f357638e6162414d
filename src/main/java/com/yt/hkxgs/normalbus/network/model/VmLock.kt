package com.yt.hkxgs.normalbus.network.model

/** The answer of the lock check: whether this device is locked, and whether it came from a paid (ocpc) campaign. */
data class VmLock(var locked: Boolean = false, var ocpc: Boolean = false)
