// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.bus.base

/**
 * Paging load state published by a view model: Default (idle/reset), Loading, Success (a page
 * arrived, more may follow), Finish (no more pages) and Error.
 */
sealed class DataLoadState {
    object Default : DataLoadState()
    object Loading : DataLoadState()
    object Success : DataLoadState()
    object Finish : DataLoadState()
    object Error : DataLoadState()
}
