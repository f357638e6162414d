/*
 * Points the page package's page, line and catalog row names at the model's classes, and adds the
 * argument type that line processors receive.
 */
package com.bytedance.sdk.djx.proguard2.page

import com.bytedance.sdk.djx.proguard2.client.ReaderClient

/** The page types are the model's: one class each. */
typealias SinglePageData = com.bytedance.sdk.djx.proguard2.model.SinglePageData
typealias LineItem = com.bytedance.sdk.djx.proguard2.model.LineItem
typealias IndexedItem = com.bytedance.sdk.djx.proguard2.model.IndexedItem

/** A page being processed, with its neighbours: [dataArray] is previous, this, next. */
class PageArgs(val readerClient: ReaderClient, val dataArray: List<SinglePageData>)
