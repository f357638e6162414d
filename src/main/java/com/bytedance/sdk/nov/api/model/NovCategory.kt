package com.bytedance.sdk.nov.api.model

/** A story category. */
data class NovCategory(val id: Int, val name: String)
