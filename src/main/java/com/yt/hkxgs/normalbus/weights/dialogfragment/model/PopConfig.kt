/*
 * Holds a styled pop's title and body padding, built through Builder. PopStyle reads both when it
 * shows the frame, and a padding array needs at least four entries.
 */
package com.yt.hkxgs.normalbus.weights.dialogfragment.model

/**
 * A styled pop's frame: its [title] and the [padding] (dp: left, top, right, bottom) around the
 * pop's own layout; null keeps the style's own padding.
 */
class PopConfig private constructor(val title: String?, val padding: IntArray?) {

    class Builder {
        private var title: String? = null
        private var padding: IntArray? = null

        fun setTitle(title: String?) = apply { this.title = title }

        fun setPadding(padding: IntArray?) = apply { this.padding = padding }

        fun build() = PopConfig(title, padding)
    }
}
