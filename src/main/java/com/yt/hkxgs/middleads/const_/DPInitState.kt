package com.yt.hkxgs.middleads.const_

/** Posted on the event channel when the drama SDK start has ended, well or not. */
data class DPInitState(val success: Boolean)
