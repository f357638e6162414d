/*
 * Parsed from the `ui` answer. Any field the answer leaves out keeps its default of false, and
 * goOcpcConfig is the one field meant to change after parsing.
 */
package com.yt.hkxgs.normalbus.network.model

/**
 * The review state (`ui`): whether this build has passed review, which permissions to ask for,
 * and whether to ask only later. [goOcpcConfig] is worked out by the start-up.
 */
data class VmMj(
    val isAndroidPass: Boolean = false,
    val applyPermission: ApplyPermission = ApplyPermission(),
    val delayApplyPermission: Boolean = false,
    var goOcpcConfig: Boolean = false,
) {
    /**
     * deOcpc is not among the permissions that `noApplyPermission` checks.
     */
    data class ApplyPermission(
        val location: Boolean = false,
        val phone: Boolean = false,
        val storage: Boolean = false,
        val deOcpc: Boolean = false,
    )

    /** True when no permission is to be asked for. */
    fun noApplyPermission() = !applyPermission.location && !applyPermission.phone && !applyPermission.storage
}
