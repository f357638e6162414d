/*
 * Container holding one BookData, passed straight to the Container base.
 */
package com.bytedance.sdk.djx.proguard2.chapter

import com.bytedance.sdk.djx.proguard2.client.Container

class BookDataPage(bookData: BookData) : Container<BookData>(bookData) {
}
