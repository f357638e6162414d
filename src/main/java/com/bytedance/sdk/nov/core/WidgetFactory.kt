/*
 * Singleton factory that builds the story home widget from its params and opens the reader through
 * the shared ReaderLauncher instance.
 */
package com.bytedance.sdk.nov.core

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.proguard2.home.StoryHomeWidget
import com.bytedance.sdk.nov.api.INovWidgetFactory
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.core.reader.ReaderLauncher

internal object WidgetFactory : INovWidgetFactory {

    override fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget {
        return StoryHomeWidget(params)
    }

    override fun openReader(readerConfig: NovWidgetReaderParams) {
        // Opening the reader is fire-and-forget: no widget or result is returned to the caller.
        ReaderLauncher.instance.launch(0, readerConfig)
    }

}
