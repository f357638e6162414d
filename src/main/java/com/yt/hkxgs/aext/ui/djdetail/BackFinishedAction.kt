/*
 * Wraps a back callback as a Boolean action that calls onFinished whatever the argument.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.bytedance.sdk.nov.api.iface.INovReaderListener

internal class BackFinishedAction(private val callback: INovReaderListener.INovBackCallback
): ((Boolean) -> Unit) by { callback.onFinished() }
