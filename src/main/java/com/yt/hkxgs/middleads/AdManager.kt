/*
 * Starts and keeps alive the AdSDK that serves the app's ads. The app ids for the three ad
 * networks are fixed once, on first use of the object, from server config or built-in fallbacks.
 * initAdSdk must run first: it starts AdSDK, builds the user property from stored device and user
 * data, and registers the network ids. updateUserId, setChannel and putDefaultData then patch that
 * property. ensureAdSdkIsValid reruns initialization when the application or the property is
 * missing, and getDelegate maps an ad type number to a delegate.
 */
package com.yt.hkxgs.middleads

import com.android.base.application.BaseApp
import com.android.base.utils.Str
import com.coohua.adsdkgroup.AdSDK
import com.coohua.adsdkgroup.callback.TTInitCallback
import com.coohua.adsdkgroup.helper.Log
import com.coohua.adsdkgroup.hit.UserProperty
import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.conf.PkgData
import com.yt.hkxgs.conf.strategy.FunctionSingle
import com.yt.hkxgs.middleads.type.IAdDelegate
import com.yt.hkxgs.middleads.type.TemplateTypeAd
import com.yt.hkxgs.middleads.type.ad.NativeTypeAd
import com.yt.hkxgs.normalbus.proxy.PrivacyManage
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.LocalSPData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.utils.BuglyUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import timber.log.Timber

object AdManager {

    val TAG = "【中台广告】="
    const val TT_APPID = "5455494"
    const val GDT_APPID = "1206180828"
    const val KS_APPID = "1222900103"
    /**
     * Read once in init below and kept for the life of the process, so a later config change is
     * not picked up.
     */
    private val ttAppId: String
    private val gdtAppId: String
    private val ksAppId: String
    private val coroutineScopeM =
        CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        // Outside production the built-in TT id is always used. In production the configured id
        // wins, and the constant fills in only when that id is null. GDT and KS take the
        // configured id in every environment.
        ttAppId = if (isTest()) TT_APPID else BusConfData.getAndroidAdIds().ttAppId ?: TT_APPID
        gdtAppId = BusConfData.getAndroidAdIds().gdtAppId ?: GDT_APPID
        ksAppId = BusConfData.getAndroidAdIds().ksAppId ?: KS_APPID
    }

    /**
     * A multi-line summary of the resolved ids, which initAdSdk logs.
     */
    fun adIds() = "ttAppId:$ttAppId\ngdtAppId:$gdtAppId\nksAppId:$ksAppId"

    /**
     * Set true inside onTTInitCallback, whatever its success flag is. Set false when initAdSdk
     * catches an exception. onFailed leaves it unchanged.
     */
    var initCompleted: Boolean = false


    fun initAdSdk() {
        // Visitor mode is opened before the SDK starts, for the channels where useLocalInfo is on.
        if (FunctionSingle.getInstance().function.useLocalInfo()) {
            PrivacyManage.openVistorModel()
        }
        try {
            Timber.d("加载广告==${adIds()}")
            val oaid: String = AppInfoData.getOaid()
            val channel = AppInfoData.getChannel()

            // The app id must match setAppid in the user property below.
            AdSDK.instance().init(
                BaseApp.instance(),
                BaseApp.instance(),
                UserData.getAccessKey(),
                PkgData.appId,
                PkgData.appChiName, AppInfoData.getTfCheck(), true
            )
            // SDK debug output is on in every non-production environment.
            AdSDK.instance().setEnableDebug(isTest())

            // Cold boot is reported as true here even when initAdSdk reruns from
            // ensureAdSdkIsValid or updateUserId.
            val property: UserProperty = UserProperty.Builder()
                .setAppid(PkgData.appId)
                .setOaid(oaid)
                .setIsColdBoot(true) // 是否冷启动
                .setMac_Address(AppInfoData.getMac())
                .setUserid(UserData.userIdLong())
                .setActiveChannel(channel)
                .setAnonymous(UserData.isAnonymous)
                .setFilterRegion(false)
                .setVestPackge("com.yt.hkxgs")
                .setProduct(PkgData.appEngName)//应用的英文简写
                .setLocation(arrayOf(AppInfoData.getLat(), AppInfoData.getLon()))
                .build()

            // These fields are filled before upDateUserProperty, so the SDK receives the property
            // with the ids already set.
            property.imei = AppInfoData.getDeviceId()
            property.androidId = AppInfoData.getAndroidId()
            property.mac = AppInfoData.getMac()
            property.oaid = AppInfoData.getOaid()

            AdSDK.instance().upDateUserProperty(property)

            // The ad log toggle comes from a locally stored setting, separate from the
            // environment-based debug flag above.
            Log.enableDebug = LocalSPData.isShowAdLog
            // On callback, the Bytedance app log, MetaSec and DJX helpers are started, so they
            // depend on this TT registration.
            AdSDK.instance().setTtAppId(ttAppId, object : TTInitCallback {
                override fun onTTInitCallback(success: Boolean) {
                    Timber.d("穿山甲初始化成功==" + success)
                    BytedannceManager.initApplog(BaseApp.instance())
                    BytedannceManager.initMetaSec(BaseApp.instance())
                    DJXHolder.init(BaseApp.instance()) {}
                    initCompleted = true
                }

                override fun onFailed(message: String?) {
                    Timber.d("穿山甲初始化失败==" + message)
                }
            })
            // GDT and KS ids are set straight after the TT call, without waiting for its callback.
            AdSDK.instance().setGdtAppId(gdtAppId)
            AdSDK.instance().setKsAppId(ksAppId)

            Timber.d("广告初始化完成")
        } catch (it: Exception) {
            it.printStackTrace()
            Timber.d("广告初始化失败==" + it)
            initCompleted = false
            BuglyUtils.postCatchedException(RuntimeException("广告sdk初始化错误$it"))
        }
    }

    /**
     * Refreshes the device identifiers on an existing user property. Does nothing if initAdSdk has
     * not created one yet.
     */
    fun putDefaultData() {
        if (AdSDK.instance().getUserProperty() != null) {
            val oaid: String = AppInfoData.getOaid()
            AdSDK.instance().getUserProperty().setOaid(oaid)
            AdSDK.instance().getUserProperty().setImei(AppInfoData.getDeviceId())
            AdSDK.instance().getUserProperty().setAndroidId(AppInfoData.getAndroidId())
            AdSDK.instance().getUserProperty().setMac(AppInfoData.getMac())
        }
    }


    /**
     * Pushes the current user id and access key to the SDK. If no property exists yet, it runs a
     * full initAdSdk instead, which reads the same user data. Exceptions are printed and
     * swallowed.
     */
    fun updateUserId() {
        try {
            val userProperty = AdSDK.instance().getUserProperty()
            if (userProperty != null) {
                userProperty.setUserid(UserData.userIdLong())
                AdSDK.instance().upDateUserProperty(userProperty)
                AdSDK.instance().setAccessKey(UserData.getAccessKey())
            } else {
                initAdSdk()
            }
        } catch (it: Exception) {
            it.printStackTrace()
        }
    }

    /**
     * 确保中台sdk是可用的
     */
    fun ensureAdSdkIsValid() {
        // Valid means AdSDK holds both an application and a user property.
        if (adSdkIsValid()) return
        Timber.d("中台SDK不可用==重新初始化")
        initAdSdk()
    }


    /**
     * Writes the current channel onto the existing property without calling upDateUserProperty. An
     * empty channel is still written but also reported to Bugly. A missing property is only
     * reported.
     */
    fun setChannel() {
        val userProperty = AdSDK.instance().getUserProperty()
        if (userProperty != null) {
            val channel = AppInfoData.getChannel()

            if (Str.empty(channel)) BuglyUtils.postCatchedException(Throwable("【渠道号埋点】设置渠道为空"))
            userProperty.activeChannel = channel

        } else {
            BuglyUtils.postCatchedException(Throwable("【渠道号埋点】22=userProperty为空"))
        }
    }

    fun adSdkIsValid(): Boolean {
        val application = AdSDK.instance().getApplication()
        val userProperty = AdSDK.instance().getUserProperty()
        return application != null && userProperty != null
    }

    /**
     * Returns null for unknown ad types after reporting the mismatch, so callers must handle null.
     */
    fun getDelegate(adType: Int): IAdDelegate? {
        val delegate = dispatch(adType)
        if (delegate == null) {
            BuglyUtils.postCatchedException(Throwable("广告配置错误"))
            Timber.e("广告配置错误，adType 匹配不上！！！")
        }
        return delegate
    }


    /**
     * True for every environment whose name differs from Host.ENV_PRODUCTION. The environment is
     * logged on each call.
     */
    fun isTest(): Boolean {
        Timber.d("当前环境=${Host.getCurEnv()}")
        return Str.equals(Host.getCurEnv(), Host.ENV_PRODUCTION).not()
    }

    /**
     * Builds a new delegate on each call. Type 3 gives a template ad and type 1 a native ad, while
     * any other type, for example 2, gives null.
     */
    private fun dispatch(adType: Int): IAdDelegate? {
        return when (adType) {
            3 -> TemplateTypeAd()
            1 -> NativeTypeAd()
            else -> null
        }
    }
}
