package com.bytedance.sdk.djx.proguard2.model

/** An item the reader shows, known by its [id]. */
open class DataItem(val id: String) {
    var title: String? = null
    var isVisible = false
}
