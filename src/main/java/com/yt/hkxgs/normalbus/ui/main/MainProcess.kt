/*
 * Emits growing wheel progress: each step adds the view model's addCircleNum to its shared
 * progress2 and emits the new total.
 */
package com.yt.hkxgs.normalbus.ui.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun FlowCollector<Float>.mainProcess(viewModel: MainViewModel, isPros: Boolean) {
    Timber.tag(viewModel.TAG).d("转盘进度1==$isPros")
    if (isPros) {
        viewModel.progress2 += viewModel.addCircleNum
        emit(viewModel.progress2)
    }
    // isPros is a parameter the loop never changes, so when true this emits every 100 ms until the
    // collecting coroutine is cancelled.
    while (isPros) {
        Timber.tag(viewModel.TAG).d("转盘进度2==${viewModel.progress2}")
        delay(100)
        Timber.tag(viewModel.TAG).d("转盘进度3==${viewModel.progress2}")
        if (!isPros) {
            break
        }
        viewModel.progress2 += viewModel.addCircleNum
        emit(viewModel.progress2)
    }
    // When isPros is false this is the only emission, carrying progress2 unchanged.
    emit(viewModel.progress2)
}
