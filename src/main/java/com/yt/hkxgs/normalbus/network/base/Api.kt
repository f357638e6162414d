/*
 * Each `create` call builds a new Retrofit for one host, sharing the one OkHttpClient and the
 * envelope converter. Requests pass through the interceptor, which adds the headers, and go out on
 * the IO scheduler. The converter unwraps the envelope before the typed result reaches the
 * service's Observable, and `onMain` moves delivery to the main thread.
 */
package com.yt.hkxgs.normalbus.network.base

import com.android.base.rxnet.exception.ApiException
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.yt.hkxgs.conf.ServerSetting
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type

/**
 * The app's backend over Retrofit: every host of [com.yt.hkxgs.conf.Host] is reached through
 * [ServerSetting.local], every request carries [Headers.headers], and every answer is the envelope
 * `{"code": 0, "message": "...", "result": {...}}`: a code other than 0 fails the call with an
 * [ApiException] of that code and message, otherwise the call gives `result`.
 */
object Api {
    private val gson = Gson()

    val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // `headers()` is called for each request, so a new access key reaches the next call;
            // `header()` replaces a header of the same name.
            Headers.headers().forEach { (name, value) -> request.header(name, value) }
            chain.proceed(request.build())
        }
        .build()

    fun <T> create(host: String, service: Class<T>): T = Retrofit.Builder()
        .baseUrl(ServerSetting.local(host))
        .client(client)
        .addConverterFactory(ResultConverter)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
        .build()
        .create(service)

    /** Answers handed to the main thread, where the start-up's callbacks run. */
    fun <T> Observable<T>.onMain(): Observable<T> = observeOn(AndroidSchedulers.mainThread())

    private object ResultConverter : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit) =
            Converter<ResponseBody, Any> { body ->
                val json = JsonParser.parseString(body.string()).asJsonObject
                // A missing code counts as 0, so an answer without one is taken as success, and a
                // missing message gives an empty text. Example: {"code": 401, "message": "x"}
                // fails with ApiException(401, "x").
                val code = json.get("code")?.asInt ?: 0
                if (code != 0) throw ApiException(code, json.get("message")?.asString ?: "")
                // Only result is parsed, into the type the service method declares.
                gson.fromJson(json.get("result"), type)
            }
    }
}
