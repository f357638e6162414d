package com.bytedance.sdk.nov.api.model

import java.io.Serializable

/**
 * One story as the content service gives it; [index] is the chapter the user read last and
 * [isFavorite] whether it is on the user's bookshelf. Serializable, so navigation can carry it.
 */
data class NovStory(
    val id: Int,
    val title: String,
    val desc: String,
    val author: String,
    val coverImage: String,
    val categoryId: Int,
    val categoryName: String,
    val total: Int,
    val createTime: Long,
    val index: Int,
    val progress: Float,
    val statsCount: Int,
    var isFavorite: Boolean,
    val favoriteTime: String
) : Serializable
