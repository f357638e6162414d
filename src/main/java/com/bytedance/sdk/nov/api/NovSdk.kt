package com.bytedance.sdk.nov.api

import com.bytedance.sdk.nov.core.NovServiceImpl

/**
 * Entry point of the novel SDK: [service] hands out the content service.
 */
object NovSdk {

    @JvmStatic
    fun service(): INovService = NovServiceImpl
}
