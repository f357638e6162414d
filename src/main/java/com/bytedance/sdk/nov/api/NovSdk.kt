/*
 * Both getters return Kotlin objects, so every call gives the same instance, and JvmStatic lets
 * Java call NovSdk.service() without going through INSTANCE.
 */
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.nov.core.NovServiceImpl
import com.bytedance.sdk.nov.core.WidgetFactory

/**
 * Entry point of the novel SDK: [service] hands out the content service, [factory] the reader.
 */
object NovSdk {

    @JvmStatic
    fun service(): INovService = NovServiceImpl

    @JvmStatic
    fun factory(): INovWidgetFactory = WidgetFactory
}
