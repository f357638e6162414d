/*
 * Two Retrofit services on two hosts sit behind one object, and each public function calls the
 * matching endpoint and moves delivery to the main thread. The services are built lazily, once,
 * through `Api.create`, so every call shares its headers and envelope handling.
 */
package com.yt.hkxgs.normalbus.network.loader

import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.normalbus.network.base.Api
import com.yt.hkxgs.normalbus.network.base.Api.onMain
import com.yt.hkxgs.normalbus.network.model.VmConf
import com.yt.hkxgs.normalbus.network.model.VmLock
import com.yt.hkxgs.normalbus.network.model.VmMj
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The app-level backend calls: review state, lock check, config, stay time, anti-fraud report. */
object LoaderApp {

    interface AppService {
        @FormUrlEncoded
        @POST("app/checkLock")
        fun checkLock(@Field("apkNames") apkNames: String): Observable<VmLock>

        @GET("app/ui")
        fun ui(): Observable<VmMj>

        @GET("app/common")
        fun common(): Observable<VmConf>

        @FormUrlEncoded
        @POST("app/pushLastTime")
        fun pushLastTime(@Field("time") seconds: Long): Observable<Any>
    }

    interface ShinetService {
        @FormUrlEncoded
        @POST("shinet/reportHuoShan")
        fun reportHuoShan(@Field("deviceId") deviceId: String, @Field("type") type: Int, @Field("subType") subType: Int): Observable<Any>
    }

    /**
     * Built on first use, so `Host.api()` is read then, not when the object loads.
     */
    private val app by lazy { Api.create(Host.api(), AppService::class.java) }
    private val shinet by lazy { Api.create(Host.apiMiddleShinet(), ShinetService::class.java) }

    /**
     * Renamed for the JVM so its getter does not clash with the `getInstance` function below.
     */
    @get:JvmName("instanceValue")
    val instance: LoaderApp get() = this

    @JvmStatic
    fun getInstance() = this

    /** [apkNames]: the installed packages, comma separated. */
    fun checkLock(apkNames: String) = app.checkLock(apkNames).onMain()

    fun ui() = app.ui().onMain()

    fun common() = app.common().onMain()

    /** [seconds]: how long the app has been running. */
    fun pushLastTime(seconds: Long) = app.pushLastTime(seconds).onMain()

    /**
     * The device id, type and subType go out as form fields to the second host.
     */
    fun reportHuoShan(deviceId: String, type: Int, subType: Int) = shinet.reportHuoShan(deviceId, type, subType).onMain()
}
