/*
 * Two hooks between the reader and its host. NovReaderActivity implements ReaderCallback and turns
 * onOpen, onPageSelected and onClose into the app listener's onEnter, onPageSelected and onExit,
 * while ChapterInfoProvider only reports two strings.
 */
package com.bytedance.sdk.djx.proguard2.provider

import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.dragon.reader.lib.pager.ReaderPager

/** A loaded chapter's id and its book's name. */
interface ChapterInfoProvider {
    fun getId(): String

    fun getBookName(): String
}

/** The reader's events to its host. */
interface ReaderCallback {
    fun onOpen()
    fun onClientReady(client: ReaderClient)
    fun onPageSelected(page: ReaderPager)
    fun onClose()
    fun onPageShown(page: ReaderPager)
    fun onPageHidden(page: ReaderPager)
}
