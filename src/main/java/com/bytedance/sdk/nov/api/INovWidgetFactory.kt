/*
 * NovSdk.factory() hands out its implementation. createStoryHome returns a widget the app places
 * itself, while openReader returns nothing and opens the reader on its own.
 */
package com.bytedance.sdk.nov.api

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams

/** What the novel SDK builds for the app: the story home widget and the reader. */
interface INovWidgetFactory {
    fun createStoryHome(params: NovWidgetHomeParams): IDJXWidget

    fun openReader(readerConfig: NovWidgetReaderParams)
}
