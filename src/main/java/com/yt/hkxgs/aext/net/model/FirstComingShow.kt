/*
 * Built with no arguments, it is switched off, with no condition and no channel map. startTime
 * stays a String and is not parsed here.
 */
package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/**
 * Which story a new user sees first: on when isStart, for users created after condition.startTime
 * whose user id ends in one of condition.endNum, keyed by the first channel prefix that matches.
 */
data class FirstComingShow(
    val isStart: Boolean = false,
    val condition: Condition? = null,
    val videoByChannel: Map<String, List<String>>? = null
) : BaseVm() {

    data class Condition(
        val startTime: String = "",
        val endNum: List<Int> = emptyList()
    ) : BaseVm()
}
