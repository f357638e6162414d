/*
 * Keeps the circle progress label in step with game messages, showing either a hidden state or
 * turntable count over target.
 */
package com.yt.hkxgs.aext.ui.djdetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class GameMessageFlowCollector(
  private val fragment: ReaderFragment
) : (suspend (CoroutineScope) -> Unit) by {
  fragment.mainViewModel.gameMessageValue.collectLatest {
    // Only an explicit false counts as hidden; a null message or a null isShow takes the else
    // branch.
    if (it?.circleRedBag?.isShow == false) {
      fragment.mainViewModel.canGoCircular = false
      fragment.mainViewModel.resetValue()
      fragment.funView?.progresView?.lunType = 0
      fragment.funView?.progresView?.setLunNum("明日再来")
    } else {
      val total = fragment.mainViewModel.gameMessageValue.value?.circleRedBag?.circleDetail?.target ?: 0
      val num = fragment.mainViewModel.turnTableNumFlow.value
      fragment.funView?.progresView?.setLunNum("${num}/${total}")
    }
  }
}
