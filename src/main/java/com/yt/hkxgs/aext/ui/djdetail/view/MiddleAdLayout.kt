/*
 * An SDK ad page that loads one static image ad into its embedded container as soon as it is
 * constructed. On success, it renders through the delegate chosen by the ad's render type and then
 * shows the ad block. A dislike, a close event or a load error hides the block again through
 * hideAdImage. The context must be an Activity, because loading casts it.
 */
package com.yt.hkxgs.aext.ui.djdetail.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.base.helper.Ui
import com.bytedance.sdk.nov.api.widget.AbsAdPage
import com.coohua.adsdkgroup.callback.DislikeListener
import com.coohua.adsdkgroup.callback.TemplateEventListener
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.databinding.ViewMiddleAdReaderBinding
import com.yt.hkxgs.middleads.AdManager
import com.yt.hkxgs.middleads.base.AdImage
import timber.log.Timber

class MiddleAdLayout  @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsAdPage(context, attrs, defStyleAttr) {
    val mBind = ViewMiddleAdReaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        loadAd()
    }


    private fun loadAd() {
        // Throws ClassCastException if the view is built with a context that is not an Activity.
        val activity=context as Activity
        // The requested size is 351 wide by 351 * 0.6875 = 241.3125, which truncates to 241 high.
        AdImage.with(activity ,"首页静态图广告",0,mBind.includeImgAd.gdtAdContainer,Pos.PAGE_ME_IMAGE,351,(351*0.6875f).toInt()).successCall {
            Timber.d("静态图广告="+it.renderType)
            // getDelegate may return null. In that case the safe calls skip both the dislike
            // callback and rendering, and the block below is still shown.
            with(AdManager.getDelegate(it.renderType)){
                this?.setDislikeCallback {
                    hideAdImage()
                }?.renderAd(it,activity,mBind.includeImgAd.gdtAdContainer)
            }
            Ui.show(mBind.rlImgAd)
            // Render type 3 also wires the ad's own dislike and template listeners; of their
            // callbacks, only a dislike selection, a dislike cancel and a close hide the block.
            if (it.renderType==3){
                it.dislikeListener=object :DislikeListener{
                    override fun onSelected(position: Int, value: String) {
                        hideAdImage()
                    }

                    override fun onCancel() {
                        hideAdImage()
                    }

                }
                it.templateEventListener=object :TemplateEventListener{
                    override fun onAdLoad() {
                    }

                    override fun onAdShow() {

                    }

                    override fun onAdFail(message: String?) {
                    }

                    override fun onAdClick() {
                    }

                    override fun onADClosed() {
                        hideAdImage()
                    }

                    override fun onRenderFail() {

                    }

                }
            }
             }.errorCall {
            hideAdImage()

        }
                .load(false)

    }

     /**
      * This is the shared hide path for the delegate's dislike callback, the type-3 listeners and
      * a load error.
      */
     fun hideAdImage() {
        Ui.hide(mBind.rlImgAd)

    }

    /**
     * Stores each view's current text colors, or its background for views that are not TextViews,
     * in the view's tag.
     */
    private fun saveDefaultColor(vararg views: View) {
        if (views == null) {
            return
        }
        for (view in views) {
            if (view is TextView) {
                view.tag = view.textColors
            } else {
                view.tag = view.background
            }
        }
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun updateByTheme(currentThemeColor: Int) {

    }
}
