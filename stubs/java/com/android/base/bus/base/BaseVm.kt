// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.bus.base

import com.yt.hkxgs.normalbus.ui.main.ApiResultEnum

/**
 * Outcome of the API call that produced a model. [state] holds an [ApiResultEnum] name
 * (compared by callers as `result.state == ApiResultEnum.success.name`); [message] is the text to
 * show the user on failure; [code] is the error code of the failure, 0 on success.
 */
class ApiResult(
    var state: String = ApiResultEnum.success.name,
    var message: String? = null,
    var code: Int = 0
)

/**
 * Base of every API model. A model built from a successful response reads as success; a failed
 * call yields an empty instance of the model whose [result] carries the failure.
 */
open class BaseVm {
    // Transient so JSON (Gson) neither reads nor writes it; created on first use, which also
    // covers instances built without running constructors.
    @Transient
    private var apiResult: ApiResult? = null

    var result: ApiResult
        get() = apiResult ?: ApiResult().also { apiResult = it }
        set(value) {
            apiResult = value
        }
}
