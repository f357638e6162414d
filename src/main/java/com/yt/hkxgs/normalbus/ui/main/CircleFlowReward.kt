/*
 * Only logs the given count i, with no other effect.
 */
package com.yt.hkxgs.normalbus.ui.main

import timber.log.Timber

suspend fun circleFlowReward(i: Int) {
    Timber.d("上报圈数领奖=" + i)
}
