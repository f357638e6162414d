// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.bus.viewmodel

import com.android.base.bus.base.ApiResult
import com.android.base.bus.base.BaseVm
import com.android.base.rxnet.exception.ExceptionEngine
import com.yt.hkxgs.normalbus.ui.main.ApiResultEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

/**
 * Base of the repositories. [apiCall] runs a request and never throws for a failed request: it
 * returns the model, or on failure an empty model (built with its no-argument constructor) whose
 * `result` holds the error state and message.
 */
open class BaseMRepository {

    /** Runs [call] on the IO dispatcher; see the class comment for failures. */
    suspend inline fun <reified T : BaseVm> apiCall(crossinline call: suspend () -> T): T {
        return try {
            withContext(Dispatchers.IO) { call() }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            failedModel(T::class.java, e)
        }
    }

    /** [apiCall] as a cold Flow emitting the single result; the request runs on IO. */
    inline fun <reified T : BaseVm> apiFlow(crossinline call: suspend () -> T): Flow<T> =
        flow { emit(apiCall { call() }) }.flowOn(Dispatchers.IO)

    /**
     * An empty instance of [type] carrying the failure [e]: network failures give net_error,
     * unreadable data gives data_error, anything else (server errors) service_error.
     */
    @PublishedApi
    internal fun <T : BaseVm> failedModel(type: Class<T>, e: Throwable): T {
        val exception = ExceptionEngine.handleException(e)
        Timber.e(e, "api call failed: ${exception.code} ${exception.displayMessage}")
        val state = when {
            ExceptionEngine.isNetworkError(exception.code) -> ApiResultEnum.net_error
            exception.code == ExceptionEngine.PARSE_ERROR -> ApiResultEnum.data_error
            else -> ApiResultEnum.service_error
        }
        val model = try {
            type.getDeclaredConstructor().newInstance()
        } catch (t: Exception) {
            // Without a no-argument constructor there is no empty model to return.
            throw exception
        }
        model.result = ApiResult(state.name, exception.displayMessage, exception.code)
        return model
    }
}
