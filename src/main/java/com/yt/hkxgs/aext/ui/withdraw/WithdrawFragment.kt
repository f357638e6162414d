/*
 * Runs the withdrawal screen: it shows the red-bag balance and a three-column grid of withdrawal
 * amounts, tracks the chosen amount and submits it, then reacts to the result with popups. Lists
 * from pageViewModel.cashListFlow are copied into mList, which the adapter also holds. Taps go
 * through selectItem, which keeps the choice in lastSelectCash. The button, or a second tap on the
 * chosen item, writes that choice into btnFlowSwitch. Results come back on withdrawFlow and
 * errorTypeFlow and are answered with DJPop dialogs, some of which go back to the home page.
 * cashListSwitch is raised when the page shows and after a successful withdrawal, and lowered once
 * a list arrives.
 */
package com.yt.hkxgs.aext.ui.withdraw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.android.base.bus.channel.ChannelScope
import com.android.base.bus.channel._channel
import com.android.base.bus.channel.sendEvent
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Ui
import com.android.base.utils.Str
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.yt.hkxgs.App
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.net.model.VmBarrage
import com.yt.hkxgs.aext.pop.DJPop
import com.yt.hkxgs.aext.ui.withdraw.adapter.WithdrawPageAdapter
import com.yt.hkxgs.aext.ui.withdraw.data.WithdrawData.WeChatWithdraw
import com.yt.hkxgs.databinding.FragmentWithdrawBinding
import com.yt.hkxgs.middleads.BytedannceManager
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.helper.ExtMange.money10000
import com.yt.hkxgs.normalbus.helper.ExtMange.redbagQw10000
import com.yt.hkxgs.normalbus.network.loader.LoaderApp
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * @description : 提现页面
 */

class WithdrawFragment :
    BasePageFragment<FragmentWithdrawBinding>() {


    companion object {
        /**
         * Attaches an empty Bundle, so the fragment reads no arguments.
         */
        fun newInstance(): WithdrawFragment {
            val args = Bundle()
            val fragment = WithdrawFragment()
            fragment.arguments = args
            return fragment
        }
    }


    //上次选择状态
    private var lastSelectCash: WeChatWithdraw? = null

    /**
     * pageViewModel lives as long as this fragment, while mainViewModel is shared with the host
     * activity and other pages.
     */
    private val pageViewModel: WithdrawViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()


    /**
     * Runs the base handling first, then pops this destination from the navigation stack.
     */
    override fun handleBack() {
        super.handleBack()
        findNavControllerSafely(fragmentId())?.navigateUp()
    }

    /**
     * The adapter holds this same list instance, so clearing or filling it and then calling a
     * notify method is how the grid changes.
     */
    val mList = mutableListOf<WeChatWithdraw>()
    private val adapter: WithdrawPageAdapter = WithdrawPageAdapter(mList)


    override fun setPageViewTag(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWithdrawBinding {
        return FragmentWithdrawBinding.inflate(inflater, container, false)
    }

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        // Setup and flow collection run in separate coroutines so that manageFlow, which keeps
        // collecting without end, does not hold up setup. Both are suspended while the fragment is
        // below STARTED.
        lifecycleScope.launchWhenStarted {
            Timber.d("onViewMCreated")

            initTag()
            initListener()
            initAdapter()
        }

        lifecycleScope.launchWhenStarted {
            manageFlow()
        }

        mBinding.tvShuoming.text=if (AppInfoData.locked) {
            mActivity.getString(R.string.str_withdraw_des_locked)
        }else{
            mActivity.getString(R.string.str_withdraw_des)
        }


        // Elapsed time is sent in whole seconds, e.g. 90500 ms gives 90. With no appStartTime the
        // start is 0, so the value is the full current time.
        val startTime = App.liftManager?.appStartTime ?: 0L
        val diff=System.currentTimeMillis()-startTime
        LoaderApp.instance.pushLastTime(diff/1000).subscribe()
    }


    /**
     * Listens on the shared channel until ON_DESTROY. A String event tagged "event_http_yb" opens
     * error popup 4, and its callback returns to the home page and leaves this screen.
     */
    private fun initTag() {
        val eventTags= arrayOf("event_http_yb")

        ChannelScope(this@WithdrawFragment, Lifecycle.Event.ON_DESTROY).launch {

            for (bus in _channel.openSubscription()) {
                val event = bus.event
                if (event is String) {
                    if (eventTags.isEmpty() || eventTags.contains(bus.tag)) {
                        mainViewModel.openPop()
                        DJPop.showErorInt(mActivity, 4, "") {
                            mainViewModel.goPageHome()
                            findNavControllerSafely(fragmentId())?.navigateUp()
                        }
                    }
                }
            }

        }
    }


    /**
     * Every time the page is shown it sets the status bar to dark icons and raises cashListSwitch.
     */
    override fun pageShowAfter() {
        super.pageShowAfter()
        Timber.d(TAG,"pageShowAfter")

        // immerBar ui 设置 处理
        ImmersionBar
            .with(this).hideBar(BarHide.FLAG_SHOW_BAR)
            .statusBarDarkFont(true)
            .init()


        pageViewModel.cashListSwitch.value=true
    }


    override fun pageHideAfter() {
        super.pageHideAfter()
        Timber.d(TAG,"pageHideAfter")
    }


    private fun initAdapter() {

        adapter.click = {
            Timber.d("点击事件: ${it.viewIndex}")
            selectItem(it)
        }
        // Uses three spans per row, and the lookup below sets the width of each cell.
        val mLayoutManager = GridLayoutManager(mActivity, 3)
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = adapter.getItemViewType(position)
                // TYPE_CASH takes one of three columns, giving three per row. Any other type
                // spans the full row.
                return if (type == WithdrawPageAdapter.TYPE_CASH) {
                    1
                } else {
                    3
                }
            }
        }
        mBinding.recyclerList.layoutManager = mLayoutManager
        mBinding.recyclerList.adapter = adapter
    }


    private suspend fun manageFlow() {
        // supervisorScope keeps the collectors independent, so an exception in one does not cancel
        // the others.
        supervisorScope {

            launch {
                mainViewModel.redBagAmountFlow.collectLatest {
                    mBinding.tvMoney.text = it.money10000()
                }
            }


            launch {
                // Lowers the switch only after the list has been put on screen.
                pageViewModel.cashListFlow.collectLatest {
                    manageShow(it)
                    pageViewModel.cashListSwitch.value=false
                }
            }


            launch {
                pageViewModel.withdrawFlow.filterNotNull().collectLatest {
                    mainViewModel.withdrawSuccess()
                    // 弹框 ui控制
                    DJPop.withdrawSuccess(mActivity, it.amount * 100, {
                        mainViewModel.playYanhua()
                    }, {
                        mainViewModel.cancelYanhua()
                        mainViewModel.redBagAmountFlow.value=it.curAccount
                        pageViewModel.cashListSwitch.value=true
                        mainViewModel.bigRedbagSwitch.value=true
                        playBarrageSelf(it.amount)
                    })
                    // This reset runs right after the popup call, not inside its callbacks.
                    pageViewModel.btnFlowSwitch.value = null
                }
            }

            launch {
                // -1 means no error. Resetting to -1 before handling lets the same code show again
                // later, because a value-holding flow does not emit an equal value twice in a row.
                pageViewModel.errorTypeFlow.filterNot { it==-1 } .collectLatest { errorType ->
                    pageViewModel.errorTypeFlow.value=-1

                    var shortfallText=""
                    lastSelectCash?.let {
                        // Example: cash 1 and redBag 30 give 1*100-30 = 70, which is then
                        // formatted by redbagQw10000.
                        val shortfall=it.cash*100-it.redBag
                        shortfallText=shortfall.redbagQw10000()
                    }

                    DJPop.showErorInt(mActivity, errorType, shortfallText) {
                        // A login-limit error leaves the page first and then opens login. Any
                        // other error switches to the home page first and then leaves.
                        if (errorType == WithdrawViewModel.ERROR_LOGIN_LIMIT) {
                            findNavControllerSafely(fragmentId())?.navigateUp()
                            mainViewModel.goLoginPage()
                        }else{
                            mainViewModel.goPageHome()
                            findNavControllerSafely(fragmentId())?.navigateUp()
                        }

                    }
                }
            }


        }
    }


    private fun playBarrageSelf(amount: Long) {
        VmBarrage.Barrage().also {
            it.avatar= UserData.photoUrl
            it.name= UserData.nickNameT
            // Integer division drops any remainder, e.g. 250 becomes 2.
            it.cash=amount/100
            sendEvent(it)
        }
    }


    private fun manageShow(items: List<WeChatWithdraw>) {

        // An empty list is ignored, so the grid keeps its previous items.
        if (items.isNotEmpty()){
            Timber.d("manageShow: " + items.size)
            mList.clear()
            mList.addAll(items)
            adapter.notifyDataSetChanged()
            // Preselects the fourth entry, the first amount; with no amounts nothing is selected.
            items.getOrNull(3)?.let { selectItem(it) }
        }
    }

    private fun initListener() {

        Ui.autoStatuBarUi(mBinding.icBack)

        // The support icon is only revealed when a support URL is configured.
        if (Str.notEmpty(BusConfData.kfUrl)) {
            Ui.show(mBinding.ivKf)
        }

        mBinding.ivKf.clickWithTrigger {
            val action = WithdrawFragmentDirections.actionWithdrawFragmentToWithdrawKfFragment()
            findNavControllerSafely(fragmentId())?.navigate(action)
        }


        mBinding.icBack.clickWithTrigger {
            findNavControllerSafely(fragmentId())?.navigateUp()
        }
        mBinding.tvBtn.clickWithTrigger {
            Timber.d("点击提现按钮="+lastSelectCash)
            // The withdrawal is requested only when an amount is chosen. The report below is sent
            // on every tap either way.
            lastSelectCash?.let {
                pageViewModel.btnFlowSwitch.value = lastSelectCash
            }
            // 上报广告
            BytedannceManager.reportHttp(BytedannceManager.SCENE_WITHDRAW,BytedannceManager.TYPE_WITHDRAW)
        }

        mBinding.tvHistory.clickWithTrigger {
            val action = WithdrawFragmentDirections.actionWithdrawFragmentToQwWithdrawHistoryFragment()
            findNavControllerSafely(fragmentId())?.navigate(action)
        }

    }

    private fun selectItem(withdraw: WeChatWithdraw) {
        withdraw.apply {
            // The reference check means that tapping the already-chosen object a second time
            // submits it, just like the button.
            if (withdraw === lastSelectCash && lastSelectCash != null) {
                pageViewModel.btnFlowSwitch.value = lastSelectCash
            }
            resetLastState()
            // The flag is set on the mList entry at viewIndex, so viewIndex must match the item's
            // position. An index past the end leaves nothing chosen on screen.
            if (mList.size > withdraw.viewIndex) {
                mList[withdraw.viewIndex].selected = true
                adapter.notifyItemChanged(viewIndex)
                lastSelectCash = this
            }
        }
    }


    private fun resetLastState() {
        // Clears the flag both on the remembered object and on the list entry at its index,
        // because the two can be different objects after manageShow has replaced the list.
        lastSelectCash?.apply {
            selected = false
            if (mList.size > viewIndex) {
                mList[viewIndex].selected = false
                adapter.notifyItemChanged(viewIndex)
            }
        }
    }


    override fun fragmentId(): Int {
        // findNavControllerSafely uses this id on every navigation in this screen.
        return R.id.withdrawFragment
    }

    override fun setPageName(): String =

        "提现页"

}
