/*
 * Hosts the four tab pages in a ViewPager2 with swiping off, so only the tab index in the shared
 * MainViewModel changes the page. A tap writes the index into the view model, and a collector
 * moves pager and tab to it; other screens switch tabs the same way. Navigation requests from the
 * view model go through goPage. Events and reward flows are received from onCreate for the
 * fragment's whole life, while the view-bound collectors live with the view. onDestroyView removes
 * the pages so the next view starts fresh.
 */
package com.yt.hkxgs.normalbus.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendTag
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.helper.Ui
import com.google.android.material.tabs.TabLayout
import com.yt.hkxgs.App
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.net.model.VmBarrage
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
    /**
     * Scoped to the activity, so MineFragment and the other pages share this instance and their
     * navigation requests arrive in goPage here.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentMainBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        // List order is tab and pager order. Index 0 is the home page, which a tab reselection
        // sends EVENT_HOMEPAGE_TOP for; index 3 is the mine page.
        val pages = listOf<BasePageFragment<*>>(DJMain2Fragment.newInstance(), BookShelfFragment(), DJHistoryFragment(), MineFragment())
        // Swiping is off; pages change only through the tab index.
        mBinding.mainPager.isUserInputEnabled = false
        mBinding.mainPager.adapter = MainFragmentAdapter(this, pages)
        pages.forEach { mBinding.mainTabs.addTab(mBinding.mainTabs.newTab().setText(it.pageTabName()).setIcon(it.pageTabResource())) }
        mBinding.mainTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only records the index; the collector below moves the pager.
                mainViewModel.getTabPageSelect().value = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
                if (tab.position == 0) sendTag("EVENT_HOMEPAGE_TOP")
            }
        })
        // Tied to the view's lifecycle: collection pauses while the view is stopped and ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            launch {
                mainViewModel.getTabPageSelect().collect {
                    // Jumps without scrolling through the pages in between.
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
        // The ad manager starts, with this activity, only once loading has finished.
        receiveTag("EVENT_LOAD_FINISH") { ScreenAdShowManager.getInstance().init(mActivity, "首页") }
        receiveTag("EVENT_SHOW_SELECT_CASH") {
            // The popup closes only when pushSelectCash calls back with the dismissal.
            DJPop.showCashSelected(mActivity) { type, popup -> mainViewModel.pushSelectCash(type) { Popup.dismiss(popup) } }
        }
        receiveEvent<VmBarrage.Barrage> { showBarrage(it) }
        // Scoped to the fragment rather than its view, so these flows are collected even while the
        // view is gone.
        lifecycleScope.launchWhenCreated {
            // the big red bag a withdrawal earns, checked for when the withdraw page asks
            launch {
                mainViewModel.bigRdbagCheckFlow.collect {
                    // Only a bag actually added counts. The new total is stored before the sound
                    // plays and the popup opens.
                    if (it.redBagAdd) {
                        mainViewModel.redBagAmountFlow.value = it.redBagTotal
                        mainViewModel.rewardMusic()
                        DJPop.happyReceivePop(mActivity, it.redBagIncrease, 0, {}, {})
                    }
                }
            }
            // the automatic withdrawals the reading's swipes start, shown over the screen on top (the reader's)
            launch {
                mainViewModel.getAutoCashFlow().collect {
                    mainViewModel.autoCashSuccess()
                    // Example: an amount of 2 is passed as 200. With no lift manager or no top
                    // activity, the popup goes over this screen's activity.
                    DJPop.autoCashSuccess(App.liftManager?.getTopActivity() ?: mActivity, it.amount * 100) {}
                }
            }
        }
    }

    /** A withdrawal's barrage line over the screen for [MainViewModel.BARRAGE_DURATION_TIME] ms. */
    private fun showBarrage(barrage: VmBarrage.Barrage) {
        // Without a content view nothing is shown.
        val content = mActivity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val line = TextView(mActivity)
        line.text = getString(R.string.str_barrage, barrage.name, barrage.cash)
        line.setTextColor(Color.WHITE)
        line.setBackgroundResource(R.drawable.bg_pop_btn)
        line.setPadding(Ui.dip2px(16), Ui.dip2px(6), Ui.dip2px(16), Ui.dip2px(6))
        // Each barrage is a new view, centred 80 dp below the top of the activity's content. Lines
        // that overlap in time therefore sit on top of one another.
        content.addView(line, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL).apply { topMargin = Ui.dip2px(80) })
        // Removal is posted on the line itself, so it runs on the main thread after the delay.
        line.postDelayed({ content.removeView(line) }, MainViewModel.BARRAGE_DURATION_TIME.toLong())
    }

    /** Home stays here; splash, login (back to here after) and account cancellation are other screens. */
    private fun goPage(page: Int) {
        // No controller means no navigation and no goHome call.
        val navController = findNavControllerSafely(fragmentId()) ?: return
        when (page) {
            MainViewModel.PAGE_GO_SPLASH -> navController.navigate(MainFragmentDirections.actionMainFragmentToSplashFragment())
            // setFromHome(true) makes LoginFragment navigate back here instead of forward.
            MainViewModel.PAGE_GO_LOGIN -> navController.navigate(MainFragmentDirections.actionMainFragmentToLoginFragment().setFromHome(true))
            MainViewModel.PAGE_GO_ZHUXIAO -> navController.navigate(MainFragmentDirections.actionMainFragmentToZhuXiaoFragment())
            else -> return
        }
        // Runs only after one of the three navigations; any other value returned above.
        mainViewModel.goHome(false)
    }

    /**
     * The pages go with this view: a new view makes new pages. The adapter leaves its pages in place
     * while this screen is stopped, so they are removed here; the pager keeps no state (its layout),
     * so no later adapter takes them over.
     */
    override fun onDestroyView() {
        // Detaches the adapter first so the pager lets go of the pages before they are removed.
        mBinding.mainPager.adapter = null
        // Removes every child in one synchronous step. The state-loss variant lets this run even
        // after the state has been saved.
        childFragmentManager.beginTransaction().apply { childFragmentManager.fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
        super.onDestroyView()
    }

    override fun fragmentId() = R.id.mainFragment
}
