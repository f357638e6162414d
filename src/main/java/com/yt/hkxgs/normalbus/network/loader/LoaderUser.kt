package com.yt.hkxgs.normalbus.network.loader

import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.normalbus.network.base.Api
import com.yt.hkxgs.normalbus.network.base.Api.onMain
import com.yt.hkxgs.normalbus.network.model.VmAccessKey
import io.reactivex.Observable
import retrofit2.http.POST

/** The user-centre calls: `register` makes a user for this install and gives its access key. */
object LoaderUser {

    interface UserService {
        @POST("user/register")
        fun register(): Observable<VmAccessKey>
    }

    private val user by lazy { Api.create(Host.apiMiddle(), UserService::class.java) }

    @JvmStatic
    fun getInstance() = this

    fun register() = user.register().onMain()
}
