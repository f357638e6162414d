/*
 * Mine tab page, built once per view and refreshed in pageShow each time it is shown, so a sign-in
 * or a new config appears on return. Most buttons call into the activity-scoped MainViewModel,
 * which MainFragment turns into navigation. The box goes through a rewarded video and its reward
 * callback.
 */
package com.yt.hkxgs.normalbus.ui.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.android.base.bus.channel.sendEvent
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Toast
import com.android.base.utils.Str
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.pop.DJPop
import com.yt.hkxgs.business.manager.kefu.KfContext
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.databinding.FragmentMineBinding
import com.yt.hkxgs.middleads.base.AdVideo
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup

/**
 * The mine page (main tab 3): who is signed in, sign-in for a visitor, the music and sound
 * switches, the box, customer service (when the config names its page) and account cancellation.
 */
class MineFragment : BasePageFragment<FragmentMineBinding>() {
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentMineBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        // The switches start from the in-memory flags in MainPageRepository. Their listeners are
        // set only afterwards, so this first setting calls no listener.
        mBinding.swMusic.isChecked = MainPageRepository.musicOn
        mBinding.swSound.isChecked = MainPageRepository.soundOn
        mBinding.swMusic.setOnCheckedChangeListener { _, on -> mainViewModel.setYYSwitch(on) }
        mBinding.swSound.setOnCheckedChangeListener { _, on -> mainViewModel.setMusicSwitch(on) }
        // Navigation runs through MainViewModel and MainFragment's goPage.
        mBinding.tvLogin.clickWithTrigger { mainViewModel.goLoginPage() }
        mBinding.tvKefu.clickWithTrigger { KfContext().openKefu(mActivity) }
        mBinding.tvZhuxiao.clickWithTrigger { mainViewModel.goZhuXiao() }
        mBinding.tvBox.clickWithTrigger { openBox() }
    }

    override fun pageShow() {
        val visitor = UserData.isAnonymous()
        mBinding.tvUser.text = if (visitor) getString(R.string.str_mine_visitor) else UserData.nickNameT
        mBinding.tvLogin.visibility = if (visitor) View.VISIBLE else View.GONE
        // Customer service shows only when the config's kfUrl is non-empty.
        mBinding.tvKefu.visibility = if (Str.notEmpty(BusConfData.kfUrl)) View.VISIBLE else View.GONE
    }

    /** The box opens through a rewarded video; its coins go to the home page's balance (EVENT_BOX_AWARD). */
    private fun openBox() {
        // The same description goes to the ad and to the reward call. Ad errors are shown as
        // toasts, and load starts the video.
        AdVideo.with(mActivity, "开宝箱", 0, Pos.VIDEO_TASK_VIDEO_OTHER) { ecpm ->
            mainViewModel.lookVideoPush(ecpm, "开宝箱", failCall = {}) { model ->
                DJPop.boxRewardPop(mActivity, model.redBagDetail.amount) { popup ->
                    Popup.dismiss(popup)
                    // Closing the reward popup switches to the home tab, then sends the new total.
                    mainViewModel.goPageHome()
                    sendEvent(model.redBagDetail.curTotal, "EVENT_BOX_AWARD")
                }
            }
        }.errorCall { Toast.show(it) }.load("")
    }

    /**
     * 3 matches this page's index in MainFragment's page list.
     */
    override fun pageNumber() = 3

    override fun pageTabName() = "我的"

    override fun pageTabResource() = R.drawable.selector_tab_mine
}
