/*
 * Subclasses implement `onSuccess` and may override `onFailure`; RxJava drives the four Observer
 * methods, which route to them.
 */
package com.yt.hkxgs.normalbus.network.base

import com.android.base.helper.Toast
import com.android.base.rxnet.exception.ApiException
import com.android.base.rxnet.exception.ExceptionEngine
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Observes one backend call: its subscription joins [disposable] (so that clearing it cancels the
 * call), the answer goes to [onSuccess], a failure to [onFailure] as an [ApiException], which by
 * default shows its message.
 */
abstract class ResponseObserver<T>(private val disposable: CompositeDisposable?) : Observer<T> {

    abstract fun onSuccess(result: T?)

    open fun onFailure(e: ApiException) {
        Timber.w("request failed: ${e.code} ${e.displayMessage}")
        Toast.show(e.displayMessage)
    }

    override fun onSubscribe(d: Disposable) {
        // With a null container the subscription is not tracked, and nothing cancels it.
        disposable?.add(d)
    }

    /**
     * RxJava never emits null, so `onSuccess` always gets a value from here.
     */
    override fun onNext(t: T & Any) = onSuccess(t)

    /**
     * Every error, whether from the network or the envelope, reaches `onFailure` after
     * ExceptionEngine turns it into an ApiException.
     */
    override fun onError(e: Throwable) = onFailure(ExceptionEngine.handleException(e))

    override fun onComplete() {}
}
