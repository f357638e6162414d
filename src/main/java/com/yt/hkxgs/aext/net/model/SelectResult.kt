package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/** The answer to a cash option chosen: [popShow] 1 when the choice was taken. */
data class SelectResult(val popShow: Int = 0) : BaseVm()
