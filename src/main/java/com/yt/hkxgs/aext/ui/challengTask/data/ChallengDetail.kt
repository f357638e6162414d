package com.yt.hkxgs.aext.ui.challengTask.data

import com.android.base.bus.base.BaseVm

/** The video challenge: rewarded videos watched today against the target, and the award for reaching it. */
data class ChallengDetail(
    val videoNum: Int = 0,
    val target: Int = 0,
    val award: Long = 0,
    val finished: Boolean = false
) : BaseVm()
