/*
 * Set with NovReaderConfig.setReaderListener. NovReaderActivity calls onEnter when the reader
 * opens, onPageSelected with the current page and onExit when it closes. With no listener set,
 * back closes the reader at once.
 */
package com.bytedance.sdk.nov.api.iface

import android.app.Activity
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * The reader's events, each with a map: "storyInfo" (NovStory); "pageInfo" (NovPage) on a page;
 * "chapterId", "pageIndex" and "source" on a catalog choice, where a pair with true keeps the reader
 * where it is. Back asks [onBackPressed]; its callback's answer closes the reader.
 */
interface INovReaderListener {
    fun onEnter(map: Map<String, Any>)

    fun onExit(map: Map<String, Any>)

    fun onPageSelected(map: Map<String, Any>)

    fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>?

    fun onBookEnd(map: Map<String, Any>)

    fun onBackPressed(context: Activity, story: NovStory, callback: INovBackCallback)

    interface INovBackCallback {
        // In NovReaderActivity either answer closes the reader, and the favorite value is not read
        // there.
        fun onBackPressed(favorite: Boolean)

        fun onFinished()
    }
}
