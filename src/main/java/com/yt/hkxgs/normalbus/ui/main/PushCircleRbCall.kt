/*
 * Forwards a non-null circle report to circleCall; null data is dropped.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.ui.djdetail.data.ReportCircleRb

private fun MainViewModel.pushCircleRb(data: ReportCircleRb?) {
    data ?: return
    circleCall(data)
}
