package com.yt.hkxgs.normalbus.ui.initialize

import android.os.Build
import com.alibaba.fastjson.JSONObject
import com.android.base.application.BaseApp
import com.android.base.helper.Executable
import com.android.base.helper.HApk
import com.android.base.helper.HAppInitTime
import com.android.base.helper.ThreadUtils
import com.android.base.rxnet.exception.ApiException
import com.android.base.utils.DCall
import com.android.base.utils.Str
import com.coohua.adsdkgroup.AdSDK
import com.coohua.mid.MidService
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.IGetter
import com.yt.hkxgs.App
import com.yt.hkxgs.conf.HMarket
import com.yt.hkxgs.conf.PkgData
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.normalbus.helper.HLocation
import com.yt.hkxgs.normalbus.helper.MPermission
import com.yt.hkxgs.normalbus.network.base.ResponseObserver
import com.yt.hkxgs.normalbus.network.loader.LoaderApp
import com.yt.hkxgs.normalbus.network.loader.LoaderUser
import com.yt.hkxgs.normalbus.network.model.VmAccessKey
import com.yt.hkxgs.normalbus.network.model.VmConf
import com.yt.hkxgs.normalbus.network.model.VmLock
import com.yt.hkxgs.normalbus.network.model.VmMj
import com.yt.hkxgs.normalbus.proxy.PrivacyManage
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.LocalSPData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.utils.AppInfo
import com.yt.hkxgs.normalbus.utils.AppInit
import com.yt.hkxgs.normalbus.utils.BuglyUtils
import com.yt.hkxgs.normalbus.utils.HWebView
import com.yt.hkxgs.normalbus.utils.hit.HHit
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

abstract class AInit :HLocation.OnGetLocationListener {

    protected val TAG: String = "【${this::class.java.simpleName}】="
    protected var permNew: VmMj? = null
    protected var delayApplyPermission = false
        set(value) {
            field = value
            MPermission.config = value
        }
    protected var iSplashView: ISplashView? = null
    protected var disposable: CompositeDisposable? = null

    protected abstract fun startInit()
    abstract fun afterPermissionHint()
    abstract fun afterPermissionGranted(isGranted: Boolean)

    fun startup(iSplashView: ISplashView, disposable: CompositeDisposable?) {
        this.iSplashView = iSplashView
        this.disposable = disposable
        Timber.tag(TAG)
        startInit()
    }

    protected fun initSystemInfo(readDeviceId: Boolean) {
        Timber.d("initSystemInfo")
        AppInfo.setTelephony(BaseApp.instance(),readDeviceId)
        AppInfo.setNetwork(BaseApp.instance())
        AppInfoData.mac = AppInfo.mac
        AppInfoData.deviceId = AppInfo.imei
        AppInfoData.androidId = AppInfo.androidId
    }

    fun getTouFangCheck(map: JSONObject?):Boolean{
        var tfCheck = false
        try {
            map?.let {
                Timber.d("配置详情1=$it")
                if (it.containsKey("799")){
                    val a799 = it.getJSONObject("799")
                    a799?.let {
                        Timber.d("配置详情3=$it")

                        if (it.containsKey("1.0.2c")){
                            val a102c = it.getJSONObject("1.0.2c")
                            a102c?.let {
                                Timber.d("配置详情4=$it")
                                val oldChannel = AppInfoData.oldChannel
                                val gdtCheck = if (it.containsKey(oldChannel)) it.getBoolean(oldChannel) else null
                                gdtCheck?.let {
                                    Timber.d("配置详情5=$it")
                                    tfCheck = it
                                }
                            }
                        }else{
                            val gdtCheck = if (it.containsKey("1.0.2")) it.getBoolean("1.0.2") else null
                            gdtCheck?.let {
                                Timber.d("配置详情7=$it")
                                tfCheck = it
                            }
                        }
                    }
                }
                Timber.d("配置详情8=$tfCheck")

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

        return tfCheck
    }

    protected fun applyPermission() {
        if (delayApplyPermission) {
            afterPermissionGranted(false)
        } else {
            Timber.d("applyForPermission")
            iSplashView?.applyForPermission(permNew)
        }
    }

    fun initMidService(){
        MidService.getInstance().init(
            UserData.getUserId(),
            AppInfoData.channel,
            UserData.getAccessKey(),
            "1.0.2",
            Build.VERSION.RELEASE,
            PkgData.appId,
            AppInfoData.oaid,
            AppInfoData.androidId,
            Build.MANUFACTURER,
            HWebView.ua(),
            PkgData.appEngName,
            BaseApp.instance()
        )
    }

    protected fun initOAID(){
        DeviceID.getOAID(App.instance(), object : IGetter {
            override fun onOAIDGetComplete(result: String) {
                Timber.d("【oaid】onOAIDGetComplete=$result")
                AppInfoData.oaid = result
                initMidService()
            }

            override fun onOAIDGetError(error: Exception) {
                Timber.d("【oaid】onOAIDGetError=${error.localizedMessage}")
                initMidService()
                AdSDK.oalose()
            }
        })
    }

    protected open fun updatePrivacyShow(){
        PrivacyManage.updatePrivacyShow()
        iSplashView?.loadJzData()
    }

    open fun needLock():Boolean{
        return true
    }

    protected fun checkLock(call: DCall<VmLock>?) {
        ThreadUtils.runInBackground(object :Executable(){
            override fun execute() {
                val apkNames = StringBuilder()
                try {
                    val nameList = HApk.getInstalledPackage()
                    for (name in nameList) {
                        apkNames.append(name).append(",")
                    }
                    if (apkNames.isNotEmpty()) {
                        apkNames.deleteCharAt(apkNames.length - 1)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                requestLock(apkNames, call)
            }
        })

    }

    private fun requestLock(apkNames: StringBuilder, call: DCall<VmLock>?) {
        LoaderApp.getInstance().checkLock(apkNames.toString()).subscribe(object : ResponseObserver<VmLock>(null) {
            override fun onSuccess(result: VmLock?) {
                result?.let { lock ->
                    lock.locked
                }
                extracted(result, call)
            }

            override fun onFailure(e: ApiException) {
                val data = VmLock()
                data.locked = true
                data.ocpc = false
                extracted(data, call)
            }
        })
    }

    private fun extracted(result: VmLock?, call: DCall<VmLock>?) {
        AppInfoData.locked = result?.locked ?: false
        call?.back(result)
        AppInfoData.ocpc = result?.ocpc ?: false
    }

    fun loadCheckState(checkResult: (VmMj?) -> Unit) {
        LoaderApp.getInstance().ui().subscribe(object :ResponseObserver<VmMj>(disposable){
            override fun onSuccess(result: VmMj?) {
                checkResult(result)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                checkResult(null)
            }

        })
    }

    protected open fun onInit(){
        Timber.d("onInit")
        AppInit.init(!HMarket.disallowAll())
        HAppInitTime.actStart = System.currentTimeMillis()
        if (needLock()){
            checkLock { lock ->
                HHit.startup()
                Timber.d("checkLock=$lock")
            }
        }else{
            HHit.startup()
        }
        App.setShowLog(LocalSPData.isShowAppLog)
        if (!HMarket.isChecking()) {
            //正常的初始化
            goON()
            pushInstalls()
            HLocation.getInstance().addOnGetLocationListener(this)
            HLocation.getInstance().locate()
        } else {
            //审核的初始化
            goON()
        }
    }

    open fun destory(){
        Timber.d("destory")
        HLocation.getInstance().removeOnGetLocationListener()
    }

    fun goON() {
        if (Str.empty(UserData.getAccessKey())) {
            register(0)
        } else {
            requestConfig(false)
        }
    }

    private fun register(loadCount: Int) {
        Timber.d("register")
        LoaderUser.getInstance().register().subscribe(object : ResponseObserver<VmAccessKey>(disposable) {
            override fun onSuccess(data: VmAccessKey?) {
                UserData.setAccess(data?.accessKey ?: "")
                requestConfig(true)
            }

            override fun onFailure(e: ApiException) {
                if (loadCount == 0) {
                    register(1)
                } else {
                    super.onFailure(e)
                }
                BuglyUtils.postCatchedException(Exception("register error $loadCount: ${e.displayMessage}"))
            }
        })
    }

    private fun requestConfig(isFirst: Boolean) {
        Timber.d("requestConfig")
        LoaderApp.getInstance().common().subscribe(object :ResponseObserver<VmConf>(disposable){
            override fun onSuccess(result: VmConf?) {
                saveConfig(result)
                AdManager.initAdSdk()
                goLoginOrSplash(isFirst)
            }

            override fun onFailure(e: ApiException) {
                super.onFailure(e)
                AdManager.initAdSdk()
                goLoginOrSplash(isFirst)
            }
        })
    }

    protected  fun saveConfig(result: VmConf?) {
        BusConfData.saveConfig(result)
        val tfCheck = getTouFangCheck(result?.shenHe)
        AppInfoData.tfCheck = tfCheck
    }

    private fun goLoginOrSplash(isFirst:Boolean){
        Timber.d("goLoginOrSplash$isFirst")
        val showSplashTimes = LocalSPData.getShowSplashTimes()
        if (isFirst || HMarket.disallowAll() || showSplashTimes < BusConfData.isShowAd || AppInfoData.tfCheck){
            jump(isFirst)
        }else{
            iSplashView?.showSplash(isFirst)
        }
        LocalSPData.setShowSplashTimes(showSplashTimes + 1)
        HHit.appPageView("启动图")
    }

    fun jump(isFirst:Boolean){
        if (isFirst || Str.empty(UserData.getUserId()) || UserData.isAnonymous) {
            Timber.d("goLogin")
            iSplashView?.goLogin(false)
        } else {
            Timber.d("goMainGame")
            iSplashView?.goMainGame()
        }
    }

    override fun onGetLocation(lat: Double, lon: Double, error: Boolean): Boolean {
        Timber.d("位置信息==$lat==$lon")
        return false
    }

    private fun pushInstalls() {

    }

}
