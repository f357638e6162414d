/*
 * Title bar widget with a circular progress, a text label with an optional leading egg icon, and
 * an icon chosen by lunType. Progress is an integer on a 0–360 scale. animationUp shows a floating
 * "+num" label and runs the caller's callback right away instead of waiting for any animation.
 * getPlayEndView exposes the icon view, and redbagHuxi attaches a single breathing animator to it.
 */
package com.yt.hkxgs.aext.weights

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.android.base.helper.Ui
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.LayoutProgressBinding
import com.yt.hkxgs.normalbus.utils.AnimateUtil

class ProgressTitleView @JvmOverloads internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val mBind: LayoutProgressBinding
    private var mHeight = 0
    private var mWidth = 0
    private var ivHand1An: Animator? = null

    /**
     * 红包呼吸动画
     */
    var huxiRed: Animator? = null


    init {
        mBind = LayoutProgressBinding.inflate(LayoutInflater.from(context), this, true)
        // With max 360, a progress of 180 fills half the circle and 90 fills a quarter.
        mBind.circularProgress.max = 360
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = h
        mWidth = w
    }

    /**
     * @param progress 当前进度
     */
    fun setProgress(progress: Int) {
        // Integer version of the progress setter; values are read against the 360 maximum set in
        // init.
        mBind.circularProgress.setProgress(progress)
    }

    /**
     * @param txt 剩余金蛋子的时间
     */
    fun setLunNum(txt: String) {
        mBind.tvLunNum.text = txt
        // Either of the two fixed status texts clears the leading drawable. Any other text gets
        // the small egg icon on the left edge.
        if ("明日再来" == txt || "金蛋大奖" == txt) {
            mBind.tvLunNum.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            mBind.tvLunNum.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_lun_dan_small, 0, 0, 0)
        }
    }

    /**
     *
     * @param type
     * 0:红包
     * 1:金蛋
     */
    var lunType = 0
        set(type) {
            field = type
            if (type == 0) {
                // lunType 0 uses the reader red bag image here; every other value uses the egg
                // image.
                mBind.imageView4.setImageResource(R.mipmap.ic_reader_rb)
            } else {
                mBind.imageView4.setImageResource(R.mipmap.ic_lun_icon_dan)
            }
        }

    /**
     * Returns the icon view, so callers can use it as a target, such as the end point of an
     * animation.
     */
    fun getPlayEndView(): View {
        return mBind.imageView4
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
     * @param call 回调,执行后续逻辑
     */
    fun animationUp(num: Long, call: () -> Unit) {
        Ui.show(mBind.tvAnimation)
        mBind.tvAnimation.text = "+$num"
        // The callback runs before the floating animation is even created, so follow-up logic
        // doesn't wait for the number to float away.
        call.invoke()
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

        // The icon is hidden while the Lottie view plays over it; the end listener shows it again
        // and hides the Lottie view.
        Ui.invisible(mBind.imageView4)
        Ui.show(mBind.lottieRedbag)
        // As with the icon, lunType 0 selects the hb assets, and any other value selects jd.
        mBind.lottieRedbag.setImageAssetsFolder(if (lunType == 0) "lottie/hb/" else "lottie/jd/")
        mBind.lottieRedbag.setAnimation(if (lunType == 0) "lottie/hb.json" else "lottie/jd.json")
        mBind.lottieRedbag.playAnimation()

        mBind.lottieRedbag.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                Ui.show(mBind.imageView4)
                Ui.hide(mBind.lottieRedbag)
                call.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    fun redbagHuxi() {
        // At most one breathing animator is created for the icon while the field is non-null.
        if (huxiRed == null) {
            huxiRed = AnimateUtil.huxiBtn(mBind.imageView4)
        }
    }


}
