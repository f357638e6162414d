/*
 * Wraps the main page's backend calls, each built inside apiCall from the shared headers and a
 * form of named fields. It also turns one content-SDK callback into a suspend call. Sounds play
 * through one SoundPool held in the companion object and shared by every instance. The two looping
 * streams, music and fireworks, are tracked by stream id, and short effects play once. The on/off
 * flags live only in memory, so each process start begins with both on.
 */
package com.yt.hkxgs.normalbus.ui.main

import android.media.SoundPool
import com.android.base.application.BaseApp
import com.android.base.bus.viewmodel.BaseMRepository
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.net.loader.GameLoader
import com.yt.hkxgs.normalbus.network.base.Headers
import com.yt.hkxgs.normalbus.network.base.Params
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The main page's backend calls (rewards, index message, withdrawals, hits) and its sounds. The
 * two sound switches are shared by every instance: [setSwitchState] turns the effects on or off,
 * [setSwitchStateMusic] the background music.
 */
class MainPageRepository : BaseMRepository() {

    private fun form() = Params.instance()

    /** A rewarded video seen: [ecpm] of the ad, [desc] where it was seen; [addRedBag] false gives no coins. */
    suspend fun lookVideo(ecpm: Int, desc: String = "", addRedBag: Boolean = true) = apiCall {
        // Sends ecpm, desc and addRedBag as form fields on every call, defaults included.
        GameLoader.service.lookVideo(Headers.headers(), form().put("ecpm", ecpm).put("desc", desc).put("addRedBag", addRedBag).params())
    }

    /** How long ([time], seconds) the story [id] was read. */
    suspend fun videoPush(desc: String, id: String, time: Long, type: String) = apiCall {
        GameLoader.service.videoPush(Headers.headers(), form().put("desc", desc).put("id", id).put("time", time).put("type", type).params())
    }

    suspend fun pushCircleRbFun(type: Int) = apiCall {
        GameLoader.service.circleRedBag(Headers.headers(), form().put("type", type).params())
    }

    suspend fun pushHit(djName: String, djId: String) = apiCall {
        GameLoader.service.pushHit(Headers.headers(), form().put("name", djName).put("id", djId).params())
    }

    /** Unlocks the [chapters] of the story [storyId]. */
    suspend fun pushUnlock(storyId: Long, chapters: List<Int>) = apiCall {
        // Example: chapters [3, 4, 5] are sent as "3,4,5"; an empty list sends "".
        GameLoader.service.unlock(Headers.headers(), form().put("id", storyId).put("chapters", chapters.joinToString(",")).params())
    }

    /** The chapters of the story [storyId] the user may read: the free ones and those unlocked. */
    suspend fun unlockList(storyId: Long) = apiCall {
        GameLoader.service.unlockList(Headers.headers(), form().put("id", storyId).params())
    }

    suspend fun getIndexMessage() = apiCall { GameLoader.service.indexMessage(Headers.headers(), form().params()) }

    suspend fun getWithDrawList() = apiCall { GameLoader.service.autoCashList(Headers.headers(), form().params()) }

    suspend fun withdrawCheck() = apiCall { GameLoader.service.withdrawCheck(Headers.headers(), form().params()) }

    suspend fun getBigRedbag() = apiCall { GameLoader.service.bigRedBag(Headers.headers(), form().params()) }

    /**
     * One page of the story feed from the content service; [onError] gets the service's message
     * when the page fails.
     */
    suspend fun continueLoadDramaPage(page: Int, size: Int, onError: (String) -> Unit): Result<List<NovStory>> =
        suspendCancellableCoroutine { cont ->
            NovSdk.service().requestStoryFeed(size, page, object : INovCallback<List<NovStory>> {
                // Resumes with the page's stories; if the caller was already cancelled, the resume
                // is dropped.
                override fun onSuccess(data: List<NovStory>, others: NovOthers?) = cont.resume(Result.success(data))

                override fun onError(code: Int, msg: String?) {
                    // onError gets "" for a missing message before the coroutine resumes; the
                    // failure's exception holds the raw message.
                    onError(msg ?: "")
                    cont.resume(Result.failure(IllegalStateException(msg)))
                }
            })
        }

    suspend fun pushSelectCash(type: Int) = apiCall {
        GameLoader.service.selectCash(Headers.headers(), form().put("type", type).params())
    }

    fun setSwitchState(state: Boolean) {
        // Turning effects off also stops the looping fireworks; turning them on doesn't restart
        // them.
        soundOn = state
        if (!state) cancelYanhua()
    }

    fun setSwitchStateMusic(state: Boolean) {
        // Turning music off stops the background loop; turning it on leaves playBgm to start it
        // again.
        musicOn = state
        if (!state) cancelBgm()
    }

    fun playBgm() {
        // Loops forever (-1) and starts only while no stream id is held. SoundPool returns 0 when
        // a play fails, so a later call tries again.
        if (musicOn && bgmStream == 0) bgmStream = pool.play(sounds.getValue(R.raw.bgm), 1f, 1f, 1, -1, 1f)
    }

    fun cancelBgm() {
        pool.stop(bgmStream)
        // Resetting to 0 lets playBgm start a new stream.
        bgmStream = 0
    }

    fun playYanhua() {
        // Same rule as playBgm: one looping fireworks stream at a time.
        if (soundOn && yanhuaStream == 0) yanhuaStream = pool.play(sounds.getValue(R.raw.yanhua), 1f, 1f, 1, -1, 1f)
    }

    fun cancelYanhua() {
        pool.stop(yanhuaStream)
        yanhuaStream = 0
    }

    /**
     * Effects that play once, each only while the effects switch is on.
     */
    fun playBtnClick() = play(R.raw.btn_click)
    fun awardPop() = play(R.raw.award_pop)
    fun playBigRedbag() = play(R.raw.big_redbag)
    fun withdrawSuccess() = play(R.raw.withdraw_success)
    fun playRedbagComing() = play(R.raw.redbag_coming)
    fun playAnswerRight() = play(R.raw.answer_right)
    fun playAnswerError() = play(R.raw.answer_error)
    fun autoCashSuccess() = play(R.raw.auto_cash_success)
    fun mkyj() = play(R.raw.mkyj)

    private fun play(sound: Int) {
        // Loop 0 plays the sample once at full volume and priority 1.
        if (soundOn) pool.play(sounds.getValue(sound), 1f, 1f, 1, 0, 1f)
    }

    /**
     * Internal so that MineFragment can read the switch flags for its initial state.
     */
    internal companion object {
        var soundOn = true
        var musicOn = true
        var bgmStream = 0
        var yanhuaStream = 0
        /**
         * Four streams at most; past that, SoundPool stops a stream to make room.
         */
        val pool: SoundPool by lazy { SoundPool.Builder().setMaxStreams(4).build() }

        /** Every sound loaded once, up front, so that each is ready when first played. */
        val sounds: Map<Int, Int> by lazy {
            // Maps each raw resource id to the sample id that load returns. play uses getValue,
            // which throws for a resource not listed here, so a new sound must be added to this
            // list.
            listOf(
                R.raw.bgm, R.raw.yanhua, R.raw.btn_click, R.raw.award_pop, R.raw.big_redbag, R.raw.withdraw_success,
                R.raw.redbag_coming, R.raw.answer_right, R.raw.answer_error, R.raw.auto_cash_success, R.raw.mkyj
            ).associateWith { pool.load(BaseApp.instance(), it, 1) }
        }
    }
}
