/*
 * Runs the short-story home page: it waits for the shared game message and the drama SDK, then
 * builds a tabbed pager of HomePageFragment pages and keeps the red-bag balance on screen. When
 * the view is created, a loading indicator starts and two lifecycle-bound jobs launch. One
 * collects the balance and message flows. The other registers bus receivers and click and scroll
 * listeners. The first message sets configCompleted and stores limits in BusLocalData, then routes
 * into the new-user reward popups, story navigation or a plain "EVENT_LOAD_FINISH" tag. The tabs
 * are built once both the message has arrived and the SDK reports a successful start, through
 * whichever path finishes last.
 */
package com.yt.hkxgs.aext.ui.djhome

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.android.base.bus.channel.receiveEvent
import com.android.base.bus.channel.receiveTag
import com.android.base.bus.channel.sendTag
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.HSpannable
import com.android.base.helper.hide
import com.android.base.helper.invisible
import com.android.base.helper.show
import com.bytedance.sdk.djx.DJXSdk
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.net.model.UserReward
import com.yt.hkxgs.aext.pop.DJPop
import com.yt.hkxgs.aext.ui.djhome.adapter.MyFragmentPagerAdapter
import com.yt.hkxgs.aext.ui.djhome.fragment.HomePageFragment
import com.yt.hkxgs.conf.strategy.FunctionSingle
import com.yt.hkxgs.databinding.DjMainPageBinding
import com.yt.hkxgs.middleads.DJXHolder
import com.yt.hkxgs.middleads.const_.DPInitState
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.helper.ExtMange
import com.yt.hkxgs.normalbus.storage.LocalSPData
import com.yt.hkxgs.normalbus.ui.main.MainFragmentDirections
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * Tab page 0 of the main screen; the activity-scoped MainViewModel carries the balance, tab
 * selection and scroll state shared with sibling pages.
 */
class DJMain2Fragment : BasePageFragment<DjMainPageBinding>() {
    //共享ViewModel————————————————————————————————————————
    private val mainViewModel: MainViewModel by activityViewModels()
    private val viewModel: DjMainViewModel by viewModels()
    private var initJob: Job? = null
    private var loadDataJob: Job? = null
    /**
     * Set only by the message collector; the DPInitState receiver checks it so the tabs aren't
     * built before the configuration has been applied.
     */
    private var configCompleted = false

    override fun setPageViewTag(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DjMainPageBinding {
        return DjMainPageBinding.inflate(inflater, container, false)
    }

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        // Stays visible until afterMessage ends it, so the page shows loading until the first game
        // message arrives.
        loading().begin()
        Timber.tag(TAG).d("开始处理接口1111")
        // launchWhenStarted pauses these blocks while the page is below STARTED, so UI writes from
        // the collectors only happen while it is visible.
        loadDataJob =
            lifecycleScope.launchWhenStarted {
                Timber.d("加载flow")
                loadDataFlow()
            }
        initJob = lifecycleScope.launchWhenStarted {
            initTag()
            initView()
            initListener()
        }
        mBinding.rewardAnimatr.show()
        mainViewModel.gameInfoSwitchFlow.value = true
    }

    private fun initTag() {
        //注册事件
        receiveEvent<DPInitState> {
            // Both conditions are needed: if the SDK finishes before the message, this does
            // nothing and afterMessage calls init instead once DJXSdk.isStartSuccess() is true.
            if (it.success && configCompleted) {
                //只有消息执行完毕并且抖音初始化完毕再继续做后续的初始化
                Timber.tag(TAG).d("初始化成功====1111")
                init()
            }
        }
        // Resets the collapsing app bar offset to 0, expanding it; the safe cast makes this a
        // no-op when the behavior isn't AppBarLayout.Behavior.
        receiveTag("EVENT_HOMEPAGE_TOP") {
            //重置appbar
            ((mBinding.mainAppbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as? AppBarLayout.Behavior)?.setTopAndBottomOffset(
                0
            )
        }
        receiveEvent<Long>("EVENT_BOX_AWARD") {
            Timber.d("宝箱奖励")
            // Plays only while this page's tab (pageNumber 0) is selected; the new amount is
            // written after the coin animation, which makes the balance collector redraw tvMoney.
            if (mainViewModel.tabPageSelect.value == pageNumber()) {
                animRbReward(it) {
                    mainViewModel.redBagAmountFlow.value = it
                }
            }
        }
    }

    private fun getRows(): Int {
        val value = mainViewModel.gameMessageValue.value
        // The +1 makes the upper row bound inclusive, so rows [2, 4] yield 2, 3 or 4; without a
        // message the result is 2.
        return value?.run { Random.nextInt(homeImgAdRows[0], homeImgAdRows[1] + 1) } ?: 2
    }

    private suspend fun loadDataFlow() {
        // supervisorScope keeps one collector running if the other fails.
        supervisorScope {
            launch {
                mainViewModel.redBagAmountFlow.collectLatest {
                    val converted = "≈" + ExtMange.money10000(it)
                    val text = "$it$converted"
                    // Only the converted part gets size 21: with a four-digit amount and a
                    // four-character converted string, the span covers indices 4 to 8.
                    mBinding.tvMoney.text = HSpannable.with(text)
                        .size(21, text.indexOf(converted), text.length).toSpannable()
                }
            }
            launch {
                mainViewModel.messageFlow.collectLatest {
                    Timber.d("主页gamemessage信息=$it")
                    // Set before afterMessage so a later DPInitState event can still trigger init.
                    configCompleted = true
                    BusLocalData.videoNameMax = it.videoNameMax
                    BusLocalData.readerPageTime = it.readerPageTime
                    BusLocalData.recommendIntroM = it.recommendIntroM
                    afterMessage(it)
                }
            }
        }
    }

    private fun afterMessage(gameMessage: GameMessage) {
        // Sent on every message emission, not only the first, as are the popups and loading end
        // below.
        sendTag("EVENT_INIT_MESSAGE")
        manageMessage(gameMessage)
        if (DJXSdk.isStartSuccess()) {
            init()
        }
        loading().end()
        //自动提现
        if (gameMessage.autoWithdrawBool && gameMessage.isAwardNewPeople && gameMessage.optionType == null) {
            sendTag("EVENT_SHOW_SELECT_CASH")
        }
    }

    private fun manageMessage(message: GameMessage) {
        DJPop.doubleNum = message.adVideoNums  //视频双倍获取金币的次数
        // Three outcomes: no-net-income mode and already-awarded users finish loading at once. New
        // users see the guide, then a reward request whose failure callback also finishes loading.
        if (FunctionSingle.getInstance().function.noNetIncome()) {
            sendTag("EVENT_LOAD_FINISH")
        } else if (!message.isAwardNewPeople) {
            LocalSPData.newUserReset()
            mainViewModel.openPop()
            DJPop.newuserGuide(mActivity) {
                viewModel.newUserReward({
                    sendTag("EVENT_LOAD_FINISH")
                }) {
                    // A null reward finishes loading directly; a reward defers "EVENT_LOAD_FINISH"
                    // to the popup flow in showNewUserReward.
                    if (it != null) {
                        showNewUserReward(it)
                    } else {
                        sendTag("EVENT_LOAD_FINISH")
                    }
                }
            }
        } else {
            sendTag("EVENT_LOAD_FINISH")
        }
    }

    private fun showNewUserReward(reward: UserReward) {
        DJPop.newuserRewardPop(mActivity, reward.redBagNum.amount) {
            // An empty id means no story to open, so the coin animation runs and the balance
            // becomes curTotal; otherwise dataToDetail opens the story.
            val storyId = mainViewModel.manageCheckFirst()
            Timber.tag(TAG).d("检查是否需要跳转==$storyId")
            if (storyId.isEmpty()) {
                sendTag("EVENT_LOAD_FINISH")
                animRbReward(reward.redBagNum.amount) {
                    mainViewModel.redBagAmountFlow.value = reward.redBagNum.curTotal
                    sendTag("EVENT_SHOW_SELECT_CASH")
                }
            } else {
                dataToDetail(reward, storyId)
            }
        }
    }

    private fun dataToDetail(reward: UserReward, storyId: String) {
        Timber.tag(TAG).d("获取短故事详情页==$storyId")
        // Sets the balance without animation because the page is about to navigate away to the
        // reader.
        mainViewModel.redBagAmountFlow.value = reward.redBagNum.curTotal
        viewModel.searchId(storyId, {
            //取消
            sendTag("EVENT_LOAD_FINISH")
        }) {
            if (it != null) {
                val directions = MainFragmentDirections.actionMainFragmentToReaderFragment(it)
                findNavControllerSafely(fragmentId())?.navigate(directions)
            }
            // Sent whether or not a story was found, so loading finishes even when nothing was
            // navigated.
            sendTag("EVENT_LOAD_FINISH")
            sendTag("EVENT_SHOW_SELECT_CASH")
        }
    }

    /**
     * The app bar listener stores whether it is fully expanded (offset 0) in the first slot of
     * homePageScrollTop, keeping the second slot.
     */
    private fun initListener() {
        mBinding.tvSearch.clickWithTrigger {
            val directions = MainFragmentDirections.actionMainFragmentToDjSearchFragment()
            findNavControllerSafely(fragmentId())?.navigate(directions)
        }
        initScrollListener()
        mBinding.tvGoTx.clickWithTrigger {
            val directions = MainFragmentDirections.actionMainFragmentToWithdrawFragment()
            findNavControllerSafely(fragmentId())?.navigate(directions)
        }
        //监听appBar滑动
        mBinding.mainAppbarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            mainViewModel.homePageScrollTop.value =
                mainViewModel.homePageScrollTop.value.copy(first = verticalOffset == 0)

        }
    }

    private fun initScrollListener() {
        //记录子viewpager滑动的位置
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Records the selected child page in the shared model so other pages can read it.
                mainViewModel.homePageViewPagerPosition.value = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }
        })
    }

    private fun initView() {
        if (FunctionSingle.getInstance().function.noNetIncome()) {
            mBinding.clInfo.hide()
        }
    }

    /**
     * Reached from two paths (SDK event and message), each call adds a new adapter and tabs.
     */
    private fun init() {
        DJXHolder.csjLogin { }
        initDrawWidget()
    }


    private fun initDrawWidget() {
        val fragments = mutableListOf<HomePageFragment>()
        val titles = mutableListOf<String>()
        Timber.tag(TAG).d("获取tabs==${mainViewModel.getTabs()}")
        mainViewModel.getTabs().forEach {
            fragments.add(HomePageFragment.newInstance(it))
            titles.add(it)
        }
        // Tab titles come from mainViewModel.getTabs(), and each title gets one HomePageFragment
        // at the same index, so tab index and page index line up.
        val adapter = MyFragmentPagerAdapter(childFragmentManager, fragments, titles)
        mBinding.viewPager.adapter = adapter
        mBinding.viewPager.offscreenPageLimit =
            if (fragments.size > 0) 1 else fragments.size
        // Registered before the tabs are added so selection changes during tab creation are
        // already mirrored to the pager.
        initViewPagerTablayout()
        titles.forEachIndexed { index, title ->
            val tab = mBinding.tabLayout.newTab()
            tab.setCustomView(R.layout.tab_category)
            val tabName = tab.customView?.findViewById<TextView>(R.id.tv_tab)
            val tabName2 = tab.customView?.findViewById<TextView>(R.id.tv_tab_2)
            tabName?.text = title
            tabName2?.text = title
            // Each tab has two text views: tv_tab_2 shows the selected look and tv_tab the normal
            // one; the first tab starts in the selected look.
            if (index == 0) {
                tabName2.show()
                tabName.invisible()
            }
            mBinding.tabLayout.addTab(tab)
        }
    }

    private fun initViewPagerTablayout() {
        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The position check stops a loop: selecting a tab moves the pager, which would
                // otherwise reselect the same tab.
                if (mBinding.tabLayout != null && mBinding.tabLayout.selectedTabPosition != position && position < mBinding.tabLayout.tabCount) {
                    mBinding.tabLayout.selectTab(mBinding.tabLayout.getTabAt(position))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int,
            ) {
            }
        })
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0; false switches pages without a smooth scroll.
                mBinding.viewPager.setCurrentItem(tab?.position ?: 0, false)
                val tabName = tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                val tabName2 = tab?.customView?.findViewById<TextView>(R.id.tv_tab_2)
                // invisible keeps the hidden label's space, so the tab width doesn't change
                // between states.
                tabName2.show()
                tabName.invisible()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tabName = tab?.customView?.findViewById<TextView>(R.id.tv_tab)
                val tabName2 = tab?.customView?.findViewById<TextView>(R.id.tv_tab_2)
                tabName2.invisible()
                tabName.show()
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun animRbReward(num: Long, animaFinish: () -> Unit) {
        mBinding.lottieRb.show()
        mBinding.lottieRb.playAnimation()
        // The listener removes itself on end, so repeated rewards don't pile up listeners that
        // hide the animation.
        mBinding.lottieRb.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mBinding.lottieRb.hide()
                mBinding.lottieRb.removeAnimatorListener(this)
            }
        })
        // Waits 600 ms after the Lottie animation starts, then plays the reward sound and flies
        // coins toward ivIconJb; animaFinish runs only after the coin animation completes.
        mBinding.rewardAnimatr.postDelayed({
            mainViewModel.rewardMusic()
            mBinding.rewardAnimatr.startRedbagAnimator(mBinding.ivIconJb) {
                Timber.d("金币动画完成了=")
                animaFinish()
            }
        }, 600)
    }

    override fun pageHide() {
        super.pageHide()
        Timber.d("pageHide")
    }

    override fun pageShow() {
        super.pageShow()
        Timber.d("pageShow")
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume so the status bar is shown with dark text whenever this page
        // comes back.
        ImmersionBar.with(mActivity).hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true).init()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
    }

    companion object {
        /**
         * Passes an empty arguments bundle; the page reads no arguments.
         */
        fun newInstance() = DJMain2Fragment().apply { arguments = Bundle().apply { } }
    }

    override fun pageTabName(): String {
        return "书城"
    }

    override fun pageTabResource(): Int {
        return R.drawable.selector_tab_book
    }

    override fun setPageName(): String {
        return "短故事"
    }

    /**
     * Compared with mainViewModel.tabPageSelect to decide whether box rewards animate on this
     * page.
     */
    override fun pageNumber(): Int {
        return 0
    }

    /**
     * Used to find the nav controller, so the MainFragmentDirections actions are navigated from
     * the main fragment destination.
     */
    override fun fragmentId(): Int {
        return R.id.mainFragment
    }
}
