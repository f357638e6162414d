/*
 * Connects AppLog analytics to the MetaSec risk SDK and reports user actions to both MetaSec and
 * the backend. initApplog starts AppLog and registers an observer whose two ID callbacks both go
 * to onIdsReceived. onIdsReceived caches the device and install IDs, pushes them to the MetaSec
 * manager looked up under appID, and reports an "init" scene. initMetaSec builds its config from
 * whatever IDs are cached when it is called. reportHttp always reports the scene to MetaSec, and
 * also sends it to the backend through LoaderApp when type is nonzero and a device ID is known.
 */
package com.yt.hkxgs.middleads

import android.content.Context
import android.text.TextUtils
import com.bytedance.applog.AppLog
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.InitConfig
import com.bytedance.mobsec.metasec.ml.MSConfig
import com.bytedance.mobsec.metasec.ml.MSManagerUtils
import com.coohua.adsdkgroup.loader.convert.EmptyObserver
import com.yt.hkxgs.normalbus.network.loader.LoaderApp
import com.yt.hkxgs.normalbus.storage.AppInfoData
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject
import timber.log.Timber

object BytedannceManager {
    val TAG = "【火山防作弊】="
    /**
     * appID is the key for both the AppLog config and every MSManagerUtils.get lookup, so changing
     * it after init makes later lookups use a different key.
     */
    var appID = "YOUR_APP_ID"
    var licenseStr= "YOUR_LICENSE"
    var sessionID = "88888888888"
    /**
     * Set only by onIdsReceived, and empty until AppLog delivers a non-empty device ID; reportHttp
     * skips the backend call while it is empty.
     */
    var mDeviceID = ""
    var mInstallID = ""
    val SCENE_LOGIN = "login"
    val SCENE_WITHDRAW = "withdrawal"
    val SCENE_REGISTER = "register"
    val SCENE_ACTIVITY = "activity"
    val SCENE_SEND_INVITE = "send_invite"
    val SCENE_ACCEPT_INVITE = "accept_invite"
    /**
     * TYPE_ values are the type argument of reportHttp, passed on to reportHuoShan; 0 is not among
     * them and means a MetaSec-only report.
     */
    val TYPE_LOGIN = 1
    val TYPE_WITHDRAW = 2
    val TYPE_REGISTER = 3
    val TYPE_ACTIVITY = 4
    val TYPE_SEND_INVITE = 5
    val TYPE_ACCEPT_INVITE = 6

    /**
     * 短视频秒看广告
     */
    val SUBDTYPE_VIDEO_SHOW = 5
    /**
     * 完成任务
     */
    val SUBDTYPE_ACTIVITY = 6
    private val coroutineScopeM = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val handler by lazy {
        CoroutineExceptionHandler { _, exception ->
            Timber.d("广告初始化失败=$exception")
        }
    }

    fun initApplog(context: Context?) {
        // The same AppInfoData channel is used for the MetaSec config, so both SDKs report one
        // channel.
        val config = InitConfig(appID, AppInfoData.getChannel())
        config.setUriConfig(0)
        // The logger lambda drops all AppLog log output.
        config.setLogger { s, throwable -> }
        config.isAutoStart = true
        //初始化埋点
        AppLog.init(context!!, config)

        // Both ID callbacks go through onIdsReceived, so locally loaded IDs and remotely fetched IDs
        // both update MetaSec.
        AppLog.addDataObserver(object : IDataObserver {
            override fun onIdLoaded(deviceId: String, installId: String, ssId: String) {
                onIdsReceived(deviceId, installId)

            }

            // isRegistered and the other extra fields are ignored; only the device and install IDs
            // are used.
            override fun onRemoteIdGet(
                isRegistered: Boolean,
                appName: String?,
                deviceId: String,
                ssId: String,
                installId: String,
                extraId1: String,
                extraId2: String
            ) {

               onIdsReceived(deviceId, installId)
            }

            // The AB and remote-config callbacks are empty; only the ID callbacks affect state
            // here.
            override fun onAbVidsChange(abChoosedVids: String, experimentVids: String) {

            }

            override fun onRemoteAbConfigGet(success: Boolean, config: JSONObject) {

            }

            override fun onRemoteConfigGet(success: Boolean, config: JSONObject?) {

            }

        })
    }

    /**
     * Uses mDeviceID and mInstallID as they are at this moment. If AppLog has not delivered IDs
     * yet, they may be empty, and onIdsReceived sets the device ID on the manager later.
     */
    fun initMetaSec(context: Context?) {
        val config = MSConfig.Builder(appID, licenseStr)
            .setBDDeviceID(mDeviceID)
            .setClientType(1)
            .setChannel(AppInfoData.getChannel())
            .setSecssionID(sessionID)
            .setInstallID(mInstallID)
            .build()
        MSManagerUtils.init(
            context, config
        )
    }

    /**
     * This can run several times, once per ID callback; each run with a non-empty device ID
     * overwrites both cached IDs and reports "init" again. An empty device ID is ignored
     * completely, so a non-empty install ID that arrives with it is not stored either.
     */
    private fun onIdsReceived(deviceId: String, installId: String) {
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                mDeviceID = deviceId
                mInstallID = installId
                Timber.d("onRegisterSuccess==$deviceId===$installId")
                val manager = MSManagerUtils.get(BytedannceManager.appID)
                manager.setBDDeviceID(deviceId)
                manager.setInstallID(installId)
                // Type 0 makes reportHttp stop after the MetaSec report, so no backend request is
                // sent for this scene.
                reportHttp("init", 0)
            }
        }catch (e: Exception){
            // Any exception from the manager lookup or the reporting is printed and swallowed, so
            // the AppLog callback never throws.
            e.printStackTrace()
        }
    }

    /**
     * For example, reportHttp(SCENE_LOGIN, TYPE_LOGIN) reports "login" to MetaSec, then calls
     * reportHuoShan(mDeviceID, 1, 0) if a device ID is cached.
     */
    fun reportHttp(scene: String,type: Int) {
        try {
            val manager = MSManagerUtils.get(appID)
            manager.report(scene)
            // The MetaSec report above runs before this check, so it is sent even when the backend
            // call is skipped.
            if (type == 0 || mDeviceID.isEmpty()) {
                return
            }

            //上报后台
            LoaderApp.getInstance().reportHuoShan(mDeviceID, type, 0)
                .subscribe(EmptyObserver<Any>())
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * This works like the two-argument overload but passes subDType to the backend instead of 0,
     * for example SUBDTYPE_VIDEO_SHOW gives reportHuoShan(mDeviceID, type, 5).
     */
    fun reportHttp(scene: String,type: Int,subDType: Int) {
        try {
            val manager = MSManagerUtils.get(appID)
            manager.report(scene)
            if (type == 0 || mDeviceID.isEmpty()) {
                return
            }

            //上报后台
            LoaderApp.getInstance().reportHuoShan(mDeviceID, type, subDType)
                .subscribe(EmptyObserver<Any>())
        }catch (e: Exception){
            e.printStackTrace()
        }

    }

}
