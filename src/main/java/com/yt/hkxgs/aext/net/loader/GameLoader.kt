/*
 * Retrofit declarations of the backend's game and withdraw calls. Each is a suspend POST with a
 * form-encoded body: the caller supplies the headers and form fields, and the response body is
 * converted into the named model, mostly BaseVm subclasses. A failed call does not return a model;
 * it throws in the calling coroutine, with an HttpException for a non-2xx status.
 */
package com.yt.hkxgs.aext.net.loader

import com.android.base.bus.base.BaseVm
import com.yt.hkxgs.aext.net.model.CashResult
import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.net.model.SelectResult
import com.yt.hkxgs.aext.net.model.UnlockResult
import com.yt.hkxgs.aext.net.model.UserReward
import com.yt.hkxgs.aext.net.model.VmAutoCash
import com.yt.hkxgs.aext.ui.challengTask.data.ChallengDetail
import com.yt.hkxgs.aext.ui.djdetail.data.ReportCircleRb
import com.yt.hkxgs.aext.ui.djdetail.data.UnlockData
import com.yt.hkxgs.aext.ui.withdraw.data.GetBigRedbag
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawCheck
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawRecord
import com.yt.hkxgs.conf.Host
import com.yt.hkxgs.normalbus.network.base.Api
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import com.yt.hkxgs.aext.net.model.LookVideoModel

/** The game calls of the backend (rewards, withdrawals, unlocks), each given headers and form params. */
object GameLoader {

    /**
     * Built on first access from Host.api() and reused after that. Kotlin's lazy is synchronized
     * by default, so concurrent first calls still make only one service, and a later change to
     * Host.api() is not picked up.
     */
    val service: GameService by lazy { Api.create(Host.api(), GameService::class.java) }

    /**
     * Stops Kotlin from writing Map<String, Any> as a wildcard type in the Java signature, which
     * Retrofit rejects in a parameter.
     */
    @JvmSuppressWildcards
    interface GameService {
        /**
         * Paths have no leading slash, so they resolve under the base URL's path; each field value
         * is sent as its string form.
         */
        @FormUrlEncoded @POST("game/indexMessage")
        suspend fun indexMessage(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): GameMessage

        @FormUrlEncoded @POST("game/newUserReward")
        suspend fun newUserReward(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): UserReward

        /**
         * selectSex, videoPush and pushHit answer with a bare BaseVm, so only its common fields
         * come back.
         */
        @FormUrlEncoded @POST("game/selectSex")
        suspend fun selectSex(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): BaseVm

        @FormUrlEncoded @POST("game/challengDetail")
        suspend fun challengDetail(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): ChallengDetail

        /**
         * Answers with a LookVideoModel, which holds the red bag detail and the leftAds count.
         */
        @FormUrlEncoded @POST("game/lookVideo")
        suspend fun lookVideo(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): LookVideoModel

        @FormUrlEncoded @POST("game/videoPush")
        suspend fun videoPush(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): BaseVm

        @FormUrlEncoded @POST("game/circleRedBag")
        suspend fun circleRedBag(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): ReportCircleRb

        @FormUrlEncoded @POST("game/pushHit")
        suspend fun pushHit(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): BaseVm

        /**
         * unlock returns an UnlockResult with its success flag; unlockList answers with UnlockData
         * instead.
         */
        @FormUrlEncoded @POST("game/unlock")
        suspend fun unlock(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): UnlockResult

        @FormUrlEncoded @POST("game/unlockList")
        suspend fun unlockList(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): UnlockData

        @FormUrlEncoded @POST("game/selectCash")
        suspend fun selectCash(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): SelectResult

        /**
         * From here on the paths sit under withdraw/, still on the same base URL.
         */
        @FormUrlEncoded @POST("withdraw/autoList")
        suspend fun autoCashList(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): VmAutoCash

        @FormUrlEncoded @POST("withdraw/list")
        suspend fun withdrawList(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): WithdrawData

        /**
         * The Kotlin name withdraw differs from its path, withdraw/apply.
         */
        @FormUrlEncoded @POST("withdraw/apply")
        suspend fun withdraw(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): CashResult

        @FormUrlEncoded @POST("withdraw/check")
        suspend fun withdrawCheck(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): WithdrawCheck

        @FormUrlEncoded @POST("withdraw/bigRedBag")
        suspend fun bigRedBag(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): GetBigRedbag

        @FormUrlEncoded @POST("withdraw/record")
        suspend fun withdrawRecord(@HeaderMap headers: Map<String, String>, @FieldMap params: Map<String, Any>): WithdrawRecord
    }
}
