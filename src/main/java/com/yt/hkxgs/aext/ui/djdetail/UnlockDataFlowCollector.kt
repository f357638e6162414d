/*
 * Uses collectLatest, so a newer unlock emission cancels any handling still running for the
 * previous one.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.bytedance.sdk.djx.DJXSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UnlockDataFlowCollector(private val fragment: ReaderFragment): (suspend (CoroutineScope) -> Unit) by {
  // 解锁数据变化后重新初始化阅读器
  fragment.viewModel.unlockDataFlow.collectLatest {
    // Emissions that arrive before the SDK has started are dropped.
    if (DJXSdk.isStartSuccess()) fragment.initReader()
  }
}
