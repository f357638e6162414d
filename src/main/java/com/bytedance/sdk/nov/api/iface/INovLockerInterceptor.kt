/*
 * The page arrives as a NovPage: its chapter id and its index in that chapter, counted from 0.
 */
package com.bytedance.sdk.nov.api.iface

import com.bytedance.sdk.nov.api.model.NovPage

/** The app's own lock: true locks the page. */
interface INovLockerInterceptor {
    fun onInterceptPage(page: NovPage): Boolean
}
