/*
 * Answers the reader's open, client-ready, page selected, shown, hidden and close callbacks with
 * empty bodies, for use where a ReaderCallback is required but no reaction is wanted.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.djx.proguard2.provider.ReaderCallback
import com.dragon.reader.lib.pager.ReaderPager

class NoOpReaderCallback : ReaderCallback {
    override fun onOpen() {}
    override fun onClientReady(client: ReaderClient) {}
    override fun onPageSelected(page: ReaderPager) {}
    override fun onClose() {}
    override fun onPageShown(page: ReaderPager) {}
    override fun onPageHidden(page: ReaderPager) {}
}
