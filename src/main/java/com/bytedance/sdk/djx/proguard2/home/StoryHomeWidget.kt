package com.bytedance.sdk.djx.proguard2.home

import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams

/** The story home widget with its settings. */
class StoryHomeWidget(val params: NovWidgetHomeParams) : IDJXWidget
