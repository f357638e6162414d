// Stand-in for the ad SDK group's EmptyObserver (com.coohua.adsdkgroup.loader.convert), which can't be
// had here: an RxJava observer that subscribes and ignores what comes.
package com.coohua.adsdkgroup.loader.convert

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

open class EmptyObserver<T : Any> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}
    override fun onNext(t: T) {}
    override fun onError(e: Throwable) {}
    override fun onComplete() {}
}
