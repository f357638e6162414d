/*
 * Turns each non-null error from the view model into a reload screen whose action pushes the story
 * id into dataSwitchFlow.
 */
package com.yt.hkxgs.aext.ui.djdetail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class ErrorFlowCollector(private val fragment: ReaderFragment) :
  (suspend (CoroutineScope) -> Unit) by {
  fragment.viewModel.errorFlow.filterNotNull().collectLatest {
    // Clears the error as soon as it is taken; the null this leaves is filtered out above.
    fragment.viewModel.errorFlow.value = null
    fragment.loading().renderReload {
      fragment.navStory?.id?.apply {
        fragment.viewModel.dataSwitchFlow.value = this.toLong()
      }
    }
  }
}
