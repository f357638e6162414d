/*
 * Adapts a request-to-result fetch into a subscribable source. Subclasses supply fetchData and a
 * log tag; toObservable wraps each subscription, and execute runs one request through Observable2
 * and blocks for the result.
 */
package com.bytedance.sdk.djx.proguard2.api

import android.os.SystemClock
import com.bytedance.sdk.djx.proguard2.rx.ObservableSource
import com.bytedance.sdk.djx.proguard2.rx.Observable2
import com.bytedance.sdk.djx.proguard2.rx.Observer2
import com.bytedance.sdk.djx.proguard2.function.Function
import com.bytedance.sdk.djx.utils.LG

/**
 * @param F 请求参数类型
 * @param T 数据类型
 */
abstract class BaseApi<in F : Any, out T> : Function {

    /**
     * Casts without checking, so the argument must already be an F.
     */
    override fun apply(request: Any?): Any? = toObservable(request as F)

    /**
     * 包装为ObservableSource，执行耗时超过200ms时打印日志
     */
    fun toObservable(from: F): ObservableSource<T> = object : ObservableSource<T> {
        override fun subscribe(observer: Observer2<in T>) {
            // Only the time fetchData spends before it returns is measured, and a run longer than
            // 200 ms is logged.
            val start = SystemClock.elapsedRealtime()
            fetchData(from, observer)
            val end = SystemClock.elapsedRealtime()
            if (end - start > 200) {
                LG.e(getLogTag(), "request is cost too long!!")
            }
        }
    }

    /**
     * 同步执行请求并返回结果
     */
    fun execute(from: F): T {
        return Observable2.just(from).flatMap(this).blockingGet()
    }

    abstract fun getLogTag(): String

    /**
     * 实现类将请求执行流程放置在这里
     */
    abstract fun fetchData(from: F, observer: Observer2<in T>)
}
