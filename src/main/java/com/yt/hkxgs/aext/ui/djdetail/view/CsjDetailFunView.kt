/*
 * Inflates its layout into itself and forwards taps on the progress view and the share icon to
 * lambdas that the owner assigns after construction. Taps that arrive before a lambda is set are
 * dropped, because each handler checks isInitialized first. animRbReward plays a Lottie clip and,
 * 600 ms later, starts a reward animation that travels toward the progress view's end view. It
 * brackets that animation with the caller's begin and finish callbacks.
 */
package com.yt.hkxgs.aext.ui.djdetail.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.android.base.expend.MView
import com.android.base.helper.Ui
import com.yt.hkxgs.aext.weights.ProgressTitleView
import com.yt.hkxgs.databinding.DjDetailBdViewBinding
import timber.log.Timber

class CsjDetailFunView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr)  {

    /**
     * This is declared above the init block, so the binding is already inflated when initListener
     * runs.
     */
    val mBind: DjDetailBdViewBinding = DjDetailBdViewBinding.inflate(LayoutInflater.from(context), this, true)


    init {
        initListener()
    }

    private fun initListener() {
        with(MView) {
            // Only this click passes isCheck = false; the share click uses the default.
            mBind.progressView.clickWithTrigger(isCheck = false) {
                if (this@CsjDetailFunView::goCashCall.isInitialized)
                    goCashCall()
            }
            mBind.ivShare.clickWithTrigger {
                if (this@CsjDetailFunView::goShareCall.isInitialized)
                    goShareCall()
            }
        }
    }

    /**
     * The owner must assign this. Until then, the click handler skips the call instead of throwing
     * UninitializedPropertyAccessException.
     */
    lateinit var goCashCall: () -> Unit
    lateinit var goShareCall: () -> Unit
    lateinit var goTaskCall: () -> Unit

    private fun initPanClick() {
        if(this::goTaskCall.isInitialized)
            goTaskCall()

    }



    val progresView:ProgressTitleView
    get() = mBind.progressView




    fun animRbReward(
            num: Long, animaBegin: () -> Unit, animaFinish: () -> Unit
    ) {
        Ui.show(mBind.lottieRb, mBind.rewardAnimatr)
        mBind.lottieRb.playAnimation()
        // The listener removes itself when the clip ends, so repeated rewards don't pile up
        // listeners on the shared Lottie view.
        mBind.lottieRb.addAnimatorListener(object :AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                Ui.hide(mBind.lottieRb)
                mBind.lottieRb.removeAnimatorListener(this)
            }
        })
        // The 600 ms delay lets the Lottie clip start before animaBegin runs and the reward
        // animation begins.
        mBind.rewardAnimatr.postDelayed({
            animaBegin()
            // getPlayEndView supplies the target the animation moves toward, and animaFinish runs
            // only from its completion callback.
            mBind.rewardAnimatr.startRedbagAnimator(mBind.progressView.getPlayEndView()) {
                Timber.d("金币动画完成了=")
                animaFinish()
            }
        }, 600)
    }

}
