package com.bytedance.sdk.djx.proguard2.response

/** The model's story result: one class. */
@Suppress("UNUSED_TYPEALIAS_PARAMETER")
typealias StoryResult<T> = com.bytedance.sdk.djx.proguard2.model.StoryResult
