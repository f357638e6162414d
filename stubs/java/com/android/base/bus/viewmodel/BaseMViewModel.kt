// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.bus.viewmodel

import androidx.lifecycle.ViewModel
import com.android.base.bus.base.DataLoadState
import com.android.base.helper.Toast
import com.android.base.rxnet.exception.ApiException
import com.android.base.rxnet.exception.ExceptionEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base view model: a log [TAG], the paging [dataLoadStateFlow], [launchUI] for coroutines tied to
 * the view model, and [showShort] for toasts.
 */
open class BaseMViewModel : ViewModel() {

    val TAG: String = this::class.java.simpleName

    // Same make-up as viewModelScope (main thread, one failure does not cancel the rest),
    // cancelled in onCleared.
    private val uiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Load state of the current list request; starts at Default. */
    val dataLoadStateFlow = MutableStateFlow<DataLoadState>(DataLoadState.Default)

    /**
     * Launches [block] on the main thread in a scope cancelled when the view model is cleared. A
     * failure thrown by the block is turned into an ApiException and given to [error], which by
     * default shows its message.
     */
    fun launchUI(
        error: (ApiException) -> Unit = { it.displayMessage.showShort() },
        block: suspend CoroutineScope.() -> Unit
    ): Job = uiScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e, "$TAG launchUI failed")
            error(ExceptionEngine.handleException(e))
        }
    }

    /** Subclasses overriding this must call super, which stops the launchUI coroutines. */
    override fun onCleared() {
        uiScope.cancel()
        super.onCleared()
    }

    /** Shows this text as a short toast; null or empty text shows nothing. */
    fun String?.showShort() {
        Toast.show(this)
    }
}
