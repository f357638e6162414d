package com.yt.hkxgs.normalbus.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendTag
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.google.android.material.tabs.TabLayout
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.pop.DJPop
import com.yt.hkxgs.aext.ui.bookshelf.BookShelfFragment
import com.yt.hkxgs.aext.ui.djhistory.DJHistoryFragment
import com.yt.hkxgs.aext.ui.djhome.DJMain2Fragment
import com.yt.hkxgs.databinding.FragmentMainBinding
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.ui.mine.MineFragment
import com.yt.hkxgs.normalbus.utils.ScreenAdShowManager
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The main screen: the pages book city, bookshelf, history and mine over bottom tabs. It follows
 * [MainViewModel.tabPageSelect] and routes [MainViewModel.goPageFlow] to the other screens.
 */
class MainFragment : BasePageFragment<FragmentMainBinding>() {
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentMainBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        val pages = listOf<BasePageFragment<*>>(DJMain2Fragment.newInstance(), BookShelfFragment(), DJHistoryFragment(), MineFragment())
        mBinding.mainPager.isUserInputEnabled = false
        mBinding.mainPager.adapter = MainFragmentAdapter(this, pages)
        pages.forEach { mBinding.mainTabs.addTab(mBinding.mainTabs.newTab().setText(it.pageTabName()).setIcon(it.pageTabResource())) }
        mBinding.mainTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mainViewModel.getTabPageSelect().value = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 0) sendTag("EVENT_HOMEPAGE_TOP")
            }
        })
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                mainViewModel.getTabPageSelect().collect {
                    mBinding.mainPager.setCurrentItem(it, false)
                    mBinding.mainTabs.getTabAt(it)?.select()
                }
            }
            launch { mainViewModel.getGoPageFlow().collect { goPage(it) } }
        }
    }

    /** The tags are received while this screen lives, also behind another screen (the reader sends EVENT_GO_TASK as it closes). */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        receiveTag("EVENT_GO_TASK") { mainViewModel.goTask() }
        receiveTag("EVENT_INIT_MESSAGE") { mainViewModel.playBgm() }
        receiveTag("EVENT_LOAD_FINISH") { ScreenAdShowManager.getInstance().init(mActivity, "首页") }
        receiveTag("EVENT_SHOW_SELECT_CASH") {
            DJPop.showCashSelected(mActivity) { type, popup -> mainViewModel.pushSelectCash(type) { Popup.dismiss(popup) } }
        }
    }

    /** Home stays here; splash, login (back to here after) and account cancellation are other screens. */
    private fun goPage(page: Int) {
        val navController = findNavControllerSafely(fragmentId()) ?: return
        when (page) {
            MainViewModel.PAGE_GO_SPLASH -> navController.navigate(MainFragmentDirections.actionMainFragmentToSplashFragment())
            MainViewModel.PAGE_GO_LOGIN -> navController.navigate(MainFragmentDirections.actionMainFragmentToLoginFragment().setFromHome(true))
            MainViewModel.PAGE_GO_ZHUXIAO -> navController.navigate(MainFragmentDirections.actionMainFragmentToZhuXiaoFragment())
            else -> return
        }
        mainViewModel.goHome(false)
    }

    /** The pages go with this view: a new view makes new pages. */
    override fun onDestroyView() {
        mBinding.mainPager.adapter = null
        super.onDestroyView()
    }

    override fun fragmentId() = R.id.mainFragment
}
