/*
 * Handles a video-watch result: missing or rejected data calls the failure callback, otherwise it
 * stores the remaining ad count, runs the success block and starts auto cash.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.normalbus.storage.BusConfData
import kotlinx.coroutines.CoroutineScope
import com.yt.hkxgs.aext.net.model.LookVideoModel

/**
 * 看视频数据处理
 */
private suspend fun CoroutineScope.lookVideoPush(
    data: LookVideoModel?,
    success: suspend (CoroutineScope, LookVideoModel) -> Unit,
    failCall: () -> Unit,
    viewModel: MainViewModel
) {
    // An amount of -1 is handled the same as missing data.
    if ((data == null) || (data.redBagDetail.amount == -1L)) {
        failCall.invoke()
    } else {
        BusConfData.leftAds = data.leftAds
        success.invoke(this, data)
        viewModel.startAutoCash()
    }
}
