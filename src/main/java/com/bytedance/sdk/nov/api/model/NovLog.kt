package com.bytedance.sdk.nov.api.model

/** A reading log: the chapter [index] of story [storyId] the user has reached. */
data class NovLog(val storyId: Int, val index: Int)
