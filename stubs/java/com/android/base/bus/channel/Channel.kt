// Replacement for the app's base library (com.android.base), written from its callers in this project.
@file:Suppress("DEPRECATION")
@file:OptIn(ObsoleteCoroutinesApi::class)

package com.android.base.bus.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.launch

/**
 * One message on the in-process event bus: a payload [event] and a [tag] naming it. A tag-only
 * message (see [sendTag]) carries its tag as the payload.
 */
class ChannelEvent<out T : Any>(val event: T, val tag: String)

/**
 * The bus itself. Every subscriber (`_channel.openSubscription()`) receives every message sent
 * after it subscribed; messages sent while nobody listens are dropped.
 */
val _channel: BroadcastChannel<ChannelEvent<Any>> = BroadcastChannel(64)

private val sendScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

/** Sends [event] under [tag] (empty by default) to all current receivers. Any thread. */
fun sendEvent(event: Any, tag: String = "") {
    val message = ChannelEvent(event, tag)
    // A receiver whose buffer is full makes trySend fail; then wait for room instead of dropping.
    if (!_channel.trySend(message).isSuccess) {
        sendScope.launch { _channel.send(message) }
    }
}

/** Sends a message that is only a [tag], e.g. "EVENT_LOAD_FINISH". Any thread. */
fun sendTag(tag: String) = sendEvent(tag, tag)

/**
 * Subscribes to the bus until this owner reaches [lifeEvent] (ON_DESTROY by default) and runs
 * [block] on the main thread for every message accepted by [accept]. Call on the main thread.
 */
@PublishedApi
internal fun LifecycleOwner.receiveChannel(
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    accept: suspend CoroutineScope.(ChannelEvent<Any>) -> Unit
): Job {
    // Subscribe now, so messages sent right after this call are not missed.
    val subscription = _channel.openSubscription()
    return ChannelScope(this, lifeEvent).launch {
        try {
            for (message in subscription) accept(message)
        } finally {
            subscription.cancel()
        }
    }
}

/**
 * Receives messages whose payload is a [T] and, when [tags] are given, whose tag is one of them;
 * with no tags any tag is accepted. [block] gets the payload on the main thread.
 */
inline fun <reified T> LifecycleOwner.receiveEvent(
    vararg tags: String,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    noinline block: suspend CoroutineScope.(T) -> Unit
): Job = receiveChannel(lifeEvent) { message ->
    val event = message.event
    if (event is T && (tags.isEmpty() || message.tag in tags)) block(event)
}

/**
 * Receives messages tagged with one of [tags] (any tag when none are given), whatever their
 * payload; [block] gets the tag on the main thread.
 */
fun LifecycleOwner.receiveTag(
    vararg tags: String,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    block: suspend CoroutineScope.(tag: String) -> Unit
): Job = receiveChannel(lifeEvent) { message ->
    if (tags.isEmpty() || message.tag in tags) block(message.tag)
}
