/*
 * Holds a report result whose four fields default to zero or false when omitted.
 */
package com.yt.hkxgs.aext.ui.djdetail.data

import com.android.base.bus.base.BaseVm

data class ReportCircleRb(
    val redBagTotal: Long = 0,
    val success: Boolean = false ,
    val redBagIncrease: Long = 0,
    val isShow:Boolean=false
):
    BaseVm()
