package com.bytedance.sdk.nov.api.params

import com.bytedance.sdk.nov.api.model.NovStory

/** The story to open and how. */
class NovWidgetReaderParams(val story: NovStory, val config: NovReaderConfig)

/** The story home widget's settings (none yet). */
class NovWidgetHomeParams
