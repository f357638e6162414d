package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/** The answer to a chapter unlock. */
data class UnlockResult(val success: Boolean = false) : BaseVm()
