/*
 * ReaderClient sets client on a new loader, then calls load on its background thread and builds
 * pages from the result.
 */
package com.bytedance.sdk.djx.proguard2.loader

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.model.LoadArgs
import com.bytedance.sdk.djx.proguard2.model.LoadResult

/** Loads one chapter of [client]'s book (synchronously, off the main thread). */
abstract class BaseLoader {
    lateinit var client: ReaderClient

    abstract fun load(args: LoadArgs): LoadResult<*>
}
