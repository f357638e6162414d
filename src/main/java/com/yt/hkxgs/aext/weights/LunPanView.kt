/*
 * Countdown wheel widget that wraps an inflated layout holding a circular progress, a text label,
 * an icon and a Lottie view. Callers push progress and text, and they set lunType, which picks the
 * icon image and the Lottie assets. animationUp plays the Lottie reward on top of a floating
 * "+num" label and runs the caller's callback only once the Lottie animation ends. The breathing
 * animators for the hand and the red bag are kept in fields so they can be cancelled or replaced.
 */
package com.yt.hkxgs.aext.weights

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.android.base.helper.Ui
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.LayoutLunpanBinding
import com.yt.hkxgs.normalbus.utils.AnimateUtil

/**
 * des: 视频页面 倒计时转盘
 */
class LunPanView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val mBind: LayoutLunpanBinding
    /**
     * Last size reported by onSizeChanged.
     */
    private var mHeight = 0
    private var mWidth = 0
    private var ivHand1An: Animator? = null

    /**
     * 红包呼吸动画
     */
    var huxiRed: Animator? = null


    init {
        mBind = LayoutLunpanBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w
    }

    /**
     * @param progress 当前进度
     */
    fun setProgress(progress: Float) {
        mBind.circularProgress.setProgress(progress)
    }

    /**
     * @param txt 剩余金蛋子的时间
     */
    fun setLunNum(txt: String) {
        mBind.tvLunNum.text = txt
    }

    /**
     *
     * @param type
     * 0:红包
     * 1:金蛋
     */
    var lunType = 0
        set(type) {
            // Only 0 selects the red bag image; any other value selects the egg image.
            // startLottieAnmation also reads this value, so set it before calling animationUp.
            field = type
            if (type == 0) {
                mBind.imageView4.setImageResource(R.mipmap.ic_video_page_lun_redbag)
            } else {
                mBind.imageView4.setImageResource(R.mipmap.ic_lun_icon_dan)
            }
        }

    /**
     * 移除前缀 icon
     */
    fun removeIcon() {
        mBind.tvLunNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }


    /**
     * 金币UI向上飘
     *
     * @param num
     * @param call 播放完动画后,回调,执行后续逻辑
     */
    fun animationUp(num: Long, call: () -> Unit) {
        // The callback is passed on to the Lottie listener, so it runs after the Lottie animation
        // ends, not after the floating number finishes.
        startLottieAnmation(call)
        Ui.show(mBind.tvAnimation)
        mBind.tvAnimation.text = "+$num"
        // The !! throws if AnimateUtil returns null. The listener only hides the label once the
        // floating animation ends.
        val animator: Animator = AnimateUtil.lunpanUpNum(mBind.tvAnimation)!!
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                Ui.hide(mBind.tvAnimation)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     *   开始播放lottie 动画
     */
    private fun startLottieAnmation(call: () -> Unit) {
        // The static icon is hidden while the Lottie view plays in its place; the end listener
        // swaps them back.
        Ui.hide(mBind.imageView4)
        Ui.show(mBind.lottieRedbag)
        // For lunType 0 this uses the hb folder and hb.json; for every other value it uses the jd
        // folder and jd.json.
        mBind.lottieRedbag.imageAssetsFolder =
            if (lunType == 0) "lottie/hb/" else "lottie/jd/"
        mBind.lottieRedbag.setAnimation(if (lunType == 0) "lottie/hb.json" else "lottie/jd.json")
        mBind.lottieRedbag.playAnimation()

        mBind.lottieRedbag.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Ui.show(mBind.imageView4)
                Ui.hide(mBind.lottieRedbag)
                // The listener removes itself, so repeated calls don't pile up listeners or run
                // earlier callbacks a second time.
                mBind.lottieRedbag.removeAnimatorListener(this)
                call.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })


    }


    /**
     * 显示
     */
    fun showHand() {
        // Cancels any running hand animator before a new one is stored, so ivHand1 is never driven
        // by two breathing animators at once.
        ivHand1An?.cancel()
        ivHand1An = AnimateUtil.huxiBtn(mBind.ivHand1)
        Ui.show(mBind.ivHand1)
    }

    /**
     * 隐藏
     */
    fun hideHand() {
        ivHand1An?.cancel()
        Ui.hide(mBind.ivHand1)
    }

    /**
     * 设置转盘位置对齐
     */
    fun changeOrigin(origin: Int) {
        val params: ConstraintLayout.LayoutParams =
            mBind.clParent.layoutParams as ConstraintLayout.LayoutParams
        // 0 pins the container to the parent's start; any other value pins it to the end. The
        // opposite side is set to UNSET so only one constraint applies.
        if (origin == 0) {
            //匹配屏幕左侧
            params.startToStart = ConstraintSet.PARENT_ID
            params.endToEnd = ConstraintSet.UNSET
        } else {
            //匹配屏幕右侧
            params.endToEnd = ConstraintSet.PARENT_ID
            params.startToStart = ConstraintSet.UNSET
        }
        // Assigning the params back makes the view request a layout with the new constraints.
        mBind.clParent.layoutParams = params
    }

    fun redbagHuxi() {
        // While an animator is stored, further calls do nothing; cancelHuxi clears the field so
        // the next call creates a new one.
        if (huxiRed == null) {
            huxiRed = AnimateUtil.huxiBtn(mBind.imageView4)
        }
    }

    fun cancelHuxi() {
        huxiRed?.cancel()
        huxiRed = null
        // Cancelling leaves the icon at whatever scale the breathing reached, so the scale is
        // reset to 1 here.
        mBind.imageView4.scaleX = 1f
        mBind.imageView4.scaleY = 1f
    }


}
