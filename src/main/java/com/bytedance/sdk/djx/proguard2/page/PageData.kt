/*
 * Concrete SinglePageData built only from a page index and its lines.
 */
package com.bytedance.sdk.djx.proguard2.page

import com.bytedance.sdk.djx.proguard2.model.LineItem
import com.bytedance.sdk.djx.proguard2.model.SinglePageData

class PageData(index: Int, lineList: List<LineItem>) : SinglePageData(index, lineList)
