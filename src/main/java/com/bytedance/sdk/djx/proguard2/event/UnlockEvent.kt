/*
 * send calls every receiver in one static set, and the copy-on-write set allows changes while send
 * iterates.
 */
package com.bytedance.sdk.djx.proguard2.event

import java.util.concurrent.CopyOnWriteArraySet

/** A tap on a locker's unlock button; [send] hands it to the open readers. */
class UnlockEvent {
    fun send() = receivers.forEach { it(this) }

    companion object {
        val receivers = CopyOnWriteArraySet<(UnlockEvent) -> Unit>()
    }
}
