package com.yt.hkxgs.normalbus.ui.initialize

import androidx.lifecycle.LifecycleObserver
import com.yt.hkxgs.conf.HMarket
import com.yt.hkxgs.normalbus.storage.LocalSPData
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ConfigContext :LifecycleObserver{

    companion object {
        const val TAG = "【ConfigContext】="
    }

    private var strategy:AInit? = null
    private var disposable = CompositeDisposable()

    init {
        if (HMarket.isYYBChecking()) {
            strategy = PushCheckYYBInit()
        } else if (HMarket.isHuaWei() || HMarket.isXiaoMi()) {
            strategy = HXInit()
        } else if (HMarket.splashMarketChannel) {
            strategy = ChannelInit()
        } else if (HMarket.isFBZY()) {
            strategy = TtfbzyInit()
        } else {
            strategy= NormalInit()
        }
    }

    fun startup(iSplashView: ISplashView){
        strategy?.let {
            it.startup(iSplashView,disposable)
        }
    }

    fun afterPermissionHint() {
        strategy?.let {
            it.afterPermissionHint()
        }
    }

    fun afterPermissionGranted(isGranted: Boolean) {
        LocalSPData.isFirstOpen = false
        strategy?.let {
            it.afterPermissionGranted(isGranted)
        }
    }

    fun jump(isFirst:Boolean){
        strategy?.let {
            it.jump(isFirst)
        }
    }

    fun cancelAllHttp() {
        disposable.clear()
    }

    fun destory() {
        strategy?.let {
            it.destory()
        }
        disposable.clear()
        Timber.d("生命周期destory")
    }

}
