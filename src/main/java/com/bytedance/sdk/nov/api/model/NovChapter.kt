package com.bytedance.sdk.nov.api.model

/** A chapter in a story's catalog: [index] is its id, [pCounts] its paragraph count. */
data class NovChapter(val index: String, val name: String, val pCounts: Int)
