/*
 * Pairs each early refusal with a negative code and a fixed message for callers.
 */
package com.bytedance.sdk.djx.proguard2.errors

/** Errors answered before any request is sent. */
enum class ErrorCode(val code: Int, val message: String) {
    SEARCH_QUERY_EMPTY(-101, "搜索内容为空"),
    QEQ_STORY_PARAMS(-102, "分类id无效"),
    QEQ_STORY_PARAMS2(-103, "故事id列表为空")
}
