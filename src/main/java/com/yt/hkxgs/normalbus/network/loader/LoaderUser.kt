/*
 * One lazily built service on the middle host backs both calls, which go out on the IO scheduler
 * and deliver on the main thread.
 */
package com.yt.hkxgs.normalbus.network.loader

import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.normalbus.network.base.Api
import com.yt.hkxgs.normalbus.network.base.Api.onMain
import com.yt.hkxgs.normalbus.network.model.VmAccessKey
import com.yt.hkxgs.normalbus.network.model.VmUser
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The user-centre calls: `register` makes a user for this install and gives its access key; `login`
 * signs it in with the code of a WeChat sign-in.
 */
object LoaderUser {

    interface UserService {
        /**
         * `register` sends no fields; only the shared headers go with it.
         */
        @POST("user/register")
        fun register(): Observable<VmAccessKey>

        @FormUrlEncoded
        @POST("user/login")
        fun login(@Field("code") code: String): Observable<VmUser>
    }

    /**
     * Built once, on the first `register` or `login`.
     */
    private val user by lazy { Api.create(Host.apiMiddle(), UserService::class.java) }

    @JvmStatic
    fun getInstance() = this

    fun register() = user.register().onMain()

    fun login(code: String) = user.login(code).onMain()
}
