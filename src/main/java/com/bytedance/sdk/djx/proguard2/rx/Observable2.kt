/*
 * A one-value reactive chain that starts no threads of its own. just hands its value to each
 * subscriber at once. flatMap subscribes the ObservableSource that f makes of each value straight
 * to the downstream observer. blockingGet subscribes and waits for the first onNext or onError.
 */
package com.bytedance.sdk.djx.proguard2.rx

import com.bytedance.sdk.djx.proguard2.function.Function
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

interface Observer2<in T> {
    fun onNext(t: T)

    fun onError(e: Throwable)
}

interface ObservableSource<out T> {
    fun subscribe(observer: Observer2<in T>)
}

/** A one-value chain: [just] a value, [flatMap] it into a source, [blockingGet] its value (on a thread that may wait). */
class Observable2<T> private constructor(private val source: ObservableSource<T>) {

    @Suppress("UNCHECKED_CAST")
    fun flatMap(f: Function): Observable2<Any?> = Observable2(object : ObservableSource<Any?> {
        override fun subscribe(observer: Observer2<in Any?>) = source.subscribe(object : Observer2<T> {
            // f must return an ObservableSource or this cast throws; exceptions thrown here skip
            // onError, so under just they reach blockingGet's caller directly.
            override fun onNext(t: T) = (f.apply(t) as ObservableSource<Any?>).subscribe(observer)
            override fun onError(e: Throwable) = observer.onError(e)
        })
    })

    @Suppress("UNCHECKED_CAST")
    fun <R> blockingGet(): R {
        val done = CountDownLatch(1)
        var value: Any? = null
        var error: Throwable? = null
        source.subscribe(object : Observer2<T> {
            override fun onNext(t: T) { value = t; done.countDown() }
            override fun onError(e: Throwable) { error = e; done.countDown() }
        })
        // Writes made before countDown are visible after await; a source that never answers ends
        // here in IllegalStateException after 30 seconds.
        check(done.await(30, TimeUnit.SECONDS)) { "no answer" }
        error?.let { throw it }
        return value as R
    }

    companion object {
        fun <T> just(value: T) = Observable2(object : ObservableSource<T> {
            override fun subscribe(observer: Observer2<in T>) = observer.onNext(value)
        })
    }
}
