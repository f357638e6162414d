/*
 * Builds and shows the app's reward, withdrawal, guide and unlock popups from one singleton, each
 * as a Popup chain of layout, optional style and config, a show-call object that binds the views,
 * and an optional dismiss or close callback. Several popups create Ref.ObjectRef holders that are
 * passed into the show-call object and read again by the dismiss lambda, so animators and handlers
 * can be stopped when the popup closes. Consecutive video doubling keeps its counters in this
 * object's public fields. LookVideoCall updates those counters after each rewarded video through
 * the repository, redraws the doubling popup and closes it once the remaining count reaches zero.
 */
package com.yt.hkxgs.aext.pop

import android.animation.Animator
import android.app.Activity
import android.graphics.Color
import android.os.Handler

import com.android.base.helper.HSpannable
import com.android.base.helper.Toast
import com.android.base.rxnet.exception.ExceptionEngine
import com.yt.hkxgs.R
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.databinding.PopDoubleRewardBinding
import com.yt.hkxgs.middleads.base.AdVideo
import com.yt.hkxgs.middleads.interfaces.RewardVideoCall
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.utils.ScreenAdShowManager
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopConfig
import com.yt.hkxgs.normalbus.weights.dialogfragment.model.PopGame

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object DJPop {

    /**
     * 选择性别弹窗
     */
    fun selectSexPop(
        activity: Activity,
        nanStr: String,
        nvStr: String,
        call: (Int) -> Unit
    ) {
        // The three arguments go only to SelectSexShowCall, which decides how the (Int) result
        // reaches the caller.
        Popup.on(R.layout.pop_select_sex)
            .setFullScreen(true)
            .setShowCall(SelectSexShowCall(nanStr, nvStr, call))
            .show(activity)
    }

    /**
     * 播放完成
     */
    fun detailOverPop(activity: Activity, name: String, callback: (Boolean) -> Unit) {
        // The dismiss callback hands the activity to ScreenAdShowManager with a label, so every
        // close of this popup, however it happens, triggers that call.
        Popup.on(R.layout.pop_detail_over)
            .setPopConfig(PopConfig.Builder().setTitle("温馨提示").build())
            .setPopStyle(2)
            .setPopGame(PopGame().apply { titleImg = R.mipmap.ic_launcher })
            .setShowCall(DetailOverShowCall(name, callback))
            .setDismissCall {
                ScreenAdShowManager.getInstance().init(activity, "播放完成")
            }
            .show(activity)
    }

    /**
     * 提现错误提示弹窗
     */
    fun showErorInt(activity: Activity, type: Int, value: String, btn: () -> Unit) {
        // showBgLight is switched off only here, so this warning uses the title image without the
        // background light.
        Popup.on(R.layout.pop_withdraw_error)
            .setPopConfig(PopConfig.Builder().setTitle("温馨提示").build())
            .setPopStyle(2)
            .setPopGame(PopGame().apply {
                this.titleImg = R.mipmap.bg_pop_title_wxts
                this.showBgLight = false
            })
            .setShowCall(ErrorPopBinder(type, activity, value, btn))
            .show(activity)
    }

    /**
     * 提现成功
     */
    fun withdrawSuccess(
        mActivity: Activity,
        num: Long,
        success: () -> Unit,
        btnCall: () -> Unit
    ) {
        // Alpha 1.0f together with full screen is shared with the new-user popups below.
        Popup.on(R.layout.pop_withdraw_success)
            .setAlpha(1.0f)
            .setFullScreen(true)
            .setShowCall(WithdrawSuccessPopBinder(success, num, btnCall))
            .show(mActivity)
    }

    /**
     * 新用户引导页
     */
    fun newuserGuide(mActivity: Activity, call: () -> Unit) {
        // The holder is passed into the show call and read by the dismiss lambda; the safe call
        // means closing does nothing if no Animator was stored.
        val breatheAnim = Ref.ObjectRef<Animator>()
        Popup.on(R.layout.pop_newuser_guide)
            .setAlpha(1.0f)
            .setFullScreen(true)
            .setShowCall(NewuserGuideShowCall(breatheAnim, mActivity, call))
            .setDismissCall { breatheAnim.element?.cancel() }
            .show(mActivity)
    }

    /**
     * 新用户奖励
     */
    fun newuserRewardPop(mActivity: Activity, num: Long, call: () -> Unit) {
        // The two holders stay separate so that dismissal can cancel the coin and breathe
        // animators independently, and either one may still be null.
        val coinAnim = Ref.ObjectRef<Animator>()
        val breatheAnim = Ref.ObjectRef<Animator>()
        Popup.on(R.layout.pop_newuser_reward)
            .setAlpha(1.0f)
            .setFullScreen(true)
            .setShowCall(NewuserRewardShowCall(coinAnim, breatheAnim, num, call))
            .setDismissCall {
                breatheAnim.element?.cancel()
                coinAnim.element?.cancel()
            }
            .show(mActivity)
    }

    /**
     * 领取奖励成功
     */
    fun happyReceivePop(
        mActivity: Activity,
        num: Long,
        type: Int,
        confirmCallback: () -> Unit,
        cancelCallback: () -> Unit,
        index: Int = 0
    ) {
        // index defaults to 0, so callers that leave it out still pass a value to
        // HappyReceiveShowCall.
        Popup.on(R.layout.pop_happy_receive)
            .setFullScreen(true)
            .setShowCall(HappyReceiveShowCall(confirmCallback, num, type, mActivity, index, cancelCallback))
            .setDismissCall {
                ScreenAdShowManager.getInstance().init(mActivity, "奖励弹窗")
            }
            .show(mActivity)
    }

    /**
     * 翻倍奖励弹窗
     */
    fun doubleRewardPop(mActivity: Activity, num: Long, videoCall: () -> Unit, finishCall: () -> Unit) {
        // The dismiss callback is empty, so closing this popup does nothing after the show call's
        // own handling.
        Popup.on(R.layout.pop_double_reward)
            .setFullScreen(true)
            .setShowCall(DoubleRewardShowCall(num, videoCall, finishCall))
            .setDismissCall { }
            .show(mActivity)
    }

    /**
     * Any uncaught exception in a coroutine launched with this element is passed to
     * ExceptionEngine.handleException and does not crash the app.
     */
    val handler: CoroutineExceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                ExceptionEngine.handleException(exception)
            }
        }

    /**
     * Because of SupervisorJob, one failed launch does not cancel other coroutines in this scope,
     * and children start on the main thread.
     */
    private val coroutineScopeM = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * A single repository instance serves every LookVideoCall.
     */
    private val apiRepository = MainPageRepository()
    /**
     * 连续看视频翻倍
     */
    var videosNumATime = 0//配置的可看视频总次数
    var doubleNum = 0//最多可翻倍的次数
    var totalRedbagValue: Long = 0//总红包金额
    var delayTime = 2//默认延迟时间
    /**
     * Public and shared by every doubling popup; LookVideoCall subtracts one per accepted video
     * and closes the popup only when it equals 0, so starting at 3 the third accepted video ends
     * the run.
     */
    var tempDoubleNums = 0//剩余可翻倍次数
    /**
     * Increases by each video's amount from whatever value it already holds, while
     * totalRedbagValue is replaced by the server total.
     */
    var tempRedbagValue: Long = 0//奖励汇总

    fun showEntRewardPop(mActivity: Activity, num: Long, cancel: () -> Unit, call: (Popup) -> Unit) {
        // The call lambda receives the Popup so the caller can dismiss it after its own action.
        Popup.on(R.layout.pop_ent_reward)
            .setFullScreen(true)
            .setShowCall(EntRewardShowCall(num, call, cancel))
            .setDismissCall { }
            .show(mActivity)
    }

    /**
     * 看视频，翻倍
     */
    fun doubleVideosRewardPop(mActivity: Activity, videoCall: () -> Unit, finishCall: () -> Unit) {
        // This reuses the double-reward layout, and unlike doubleRewardPop its dismissal triggers
        // the screen ad manager.
        Popup.on(R.layout.pop_double_reward)
            .setFullScreen(true)
            .setShowCall(DoubleVideosRewardShowCall(mActivity, videoCall, finishCall))
            .setDismissCall {
                ScreenAdShowManager.getInstance().init(mActivity, "连续翻倍弹窗")
            }
            .show(mActivity)
    }

    /**
     * 看视频翻倍
     * finishCall 表示结束
     */
    internal fun lookVideo(mActivity: Activity, bind: PopDoubleRewardBinding, popup: Popup, finishCall: () -> Unit) {
        // The skip and error callbacks are empty, so only a completed video changes the doubling
        // state, through LookVideoCall.
        AdVideo
            .with(mActivity, "想看翻倍视频", 0, Pos.VIDEO_TASK_VIDEO_OTHER, LookVideoCall(bind, popup, finishCall))
            .setSkipCall {}
            .errorCall {}
            .load("")
    }

    /**
     * 开宝箱奖励
     */
    fun boxRewardPop(mActivity: Activity, num: Long, call: (Popup) -> Unit) {
        // BoxRewardShowCall receives the activity together with the amount and the callback.
        Popup.on(R.layout.pop_box_reward)
            .setFullScreen(true)
            .setShowCall(BoxRewardShowCall(num, call, mActivity))
            .setDismissCall { }
            .show(mActivity)
    }

    /**
     * 短故事解锁
     */
    fun shortVideoUnlockPop(
        mActivity: Activity,
        title: String,
        unlockNum: Int,
        num: Long,
        cancel: () -> Unit,
        call: (Popup) -> Unit
    ): Popup {
        // Returns the shown Popup so the caller can keep a reference to it.
        return Popup.on(R.layout.pop_short_video_unlock)
            .setPopStyle(2)
            .setPopConfig(
                PopConfig.Builder()
                    .setTitle(title)
                    .setPadding(intArrayOf(40, 48, 40, 28))
                    .build()
            )
            .setShowCall(ShortVideoUnlockShowCall(mActivity, unlockNum, num, call))
            .setClickCloseCall {
                // Order on close: the popup is dismissed first, then the caller's cancel runs,
                // then the screen ad manager is triggered.
                Popup.dismiss(it)
                cancel()
                ScreenAdShowManager.getInstance().init(mActivity, "短故事解锁弹窗")
            }
            .show(mActivity)
    }

    /**
     * 现金提现
     */
    fun showCashSelected(mActivity: Activity, call: (Int, Popup) -> Unit) {
        val coinAnim = Ref.ObjectRef<Animator>()
        val handAnim = Ref.ObjectRef<Animator>()
        // This local name hides the object's CoroutineExceptionHandler for the rest of this
        // function.
        val handler = Ref.ObjectRef<Handler>()
        // A no-argument Handler is bound to the Looper of the calling thread, so this must be
        // called on a thread that has one, such as the main thread.
        handler.element = Handler()
        Popup.on(R.layout.pop_select_cash)
            .setShowCall(CashSelectedShowCall(handler, handAnim, coinAnim, call))
            .setDismissCall {
                coinAnim.element?.cancel()
                handAnim.element?.cancel()
                // A null token removes every pending callback and message, so nothing posted by
                // the show call runs after the popup closes.
                handler.element?.removeCallbacksAndMessages(null)
            }
            .show(mActivity)
    }

    /**
     * Only the coin animator is tracked here, and it is cancelled on dismiss.
     */
    fun autoCashSuccess(mActivity: Activity, num: Long, call: () -> Unit) {
        val coinAnim = Ref.ObjectRef<Animator>()
        Popup.on(R.layout.pop_auto_cash_success)
            .setFullScreen(true)
            .setShowCall(AutoCashSuccessShowCall(num, coinAnim, mActivity, call))
            .setDismissCall { coinAnim.element?.cancel() }
            .show(mActivity)
    }

    /**
     * 收藏弹窗
     */
    fun showFavoritePop(mActivity: Activity, hint: String, call: (Boolean) -> Unit) {
        // No dismiss callback is set; the Boolean result reaches the caller only through
        // FavoritePopBinder.
        Popup.on(R.layout.pop_favorite)
            .setShowCall(FavoritePopBinder(hint, call))
            .show(mActivity)
    }

    /**
     * Holds the binding and popup of a doubling popup so they can be updated after each rewarded
     * video.
     */
    private class LookVideoCall(
        val bind: PopDoubleRewardBinding,
        val popup: Popup,
        val finishCall: () -> Unit
    ) : RewardVideoCall {
        /**
         * The ecpm value from the ad is forwarded to the server request unchanged.
         */
        override fun videoComplete(ecpm: Int) {
            coroutineScopeM.launch(CoroutineName("【连续看视频处理】") + handler) {
                // A failure thrown here goes to the handler above, and no counter changes.
                val lookVideo = apiRepository.lookVideo(ecpm)
                // 在主线程刷新翻倍次数和累计奖励
                withContext(Dispatchers.Main) {
                    // A null response or an amount of -1 counts as a rejected video: a toast is
                    // shown and all counters stay as they were.
                    if (lookVideo == null || lookVideo.redBagDetail.amount == -1L) {
                        Toast.show("不可以频繁看视频")
                        return@withContext
                    }
                    BusConfData.leftAds = lookVideo.leftAds

                    // With amounts of 100 and then 150 on two videos, tempRedbagValue grows by 250
                    // and tempDoubleNums falls by 2.
                    DJPop.totalRedbagValue = lookVideo.redBagDetail.curTotal
                    DJPop.tempDoubleNums -= 1
                    DJPop.tempRedbagValue += lookVideo.redBagDetail.amount

                    bind.tvNum.text = ("+${DJPop.tempRedbagValue}")
                    val doublingsLeft = DJPop.tempDoubleNums
                    val hint = "可连续翻倍${doublingsLeft}次"
                    // For "可连续翻倍2次", indexOf finds "2" at 5 and the length is 7, so "2次" is
                    // coloured; the prefix has no digits, so the first match is the count.
                    val text = HSpannable.with(hint).color(
                        Color.parseColor("#FE2B54"),
                        hint.indexOf(doublingsLeft.toString()),
                        hint.length
                    ).toSpannable()
                    bind.tvHint.text = text
                    // The popup is dismissed before finishCall runs, so the caller's finish step
                    // happens after the popup has closed.
                    if (DJPop.tempDoubleNums == 0){
                        Popup.dismiss(popup)
                        finishCall()
                    }
                }
            }
        }
    }
}
