/*
 * Applies a reported circle reward state to the reader fragment. When data.isShow is false the
 * circle is hidden; otherwise the progress view's label is set according to the view model's
 * lunType, circular progress is re-enabled, and progress restarts unless the video is paused.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.yt.hkxgs.aext.ui.djdetail.data.ReportCircleRb

internal class CircleRewardUpdate(
  private val fragment: ReaderFragment,
  private val data: ReportCircleRb
) : (() -> Unit) by {
  /**
   * A missing game message or circle detail gives a target of 0, so the label reads like "3/0".
   */
  val total = fragment.mainViewModel.gameMessageValue.value?.circleRedBag?.circleDetail?.target ?: 0
  val num = fragment.mainViewModel.mNum
  if (!data.isShow) fragment.setCircleHide()
  else when(fragment.mainViewModel.lunType) {
    0 -> {
      fragment.funView?.progresView?.lunType = 0
      fragment.funView?.progresView?.setLunNum("${num}/${total}")
      fragment.mainViewModel.canGoCircular = true
      if (!fragment.mainViewModel.isVideoPause)  fragment.mainViewModel.startProgress()
    }
    1 -> {
      // Type 1 clears the count before showing its fixed label.
      fragment.mainViewModel.mNum = 0
      fragment.funView?.progresView?.lunType = 1
      fragment.funView?.progresView?.setLunNum("金蛋大奖")
      fragment.mainViewModel.canGoCircular = true
      if (!fragment.mainViewModel.isVideoPause) fragment.mainViewModel.startProgress()
    }
    2 -> {
      fragment.funView?.progresView?.lunType = 0
      fragment.funView?.progresView?.setLunNum("${num}/${total}")
      fragment.mainViewModel.canGoCircular = true
      // num was captured before resetValue, so the label keeps the count from before the reset.
      fragment.mainViewModel.resetValue()
      if (!fragment.mainViewModel.isVideoPause) fragment.mainViewModel.startProgress()
    }
  }
}
