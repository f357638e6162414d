/*
 * Opens a story in the NovSdk reader and links the reader's lock, unlock-ad, middle-ad and page
 * callbacks to this fragment's state and to two view models. onViewMCreated runs initFunView,
 * which reads navStory from the arguments and builds the floating function view and the locker
 * view. It then puts the story id into dataSwitchFlow. The collector in initFlow sees a non-zero
 * id and calls initReader, which builds the reader config from the create* factories. Unlocking
 * runs from onShowCustomAd to startAdVideo to lookVideoPush to PushUnlockAction or showSuccess,
 * which record unlocked chapters and answer the SDK callback. A Handler timeout pauses the
 * progress bar when no new unlocked page is selected in time.
 */
package com.yt.hkxgs.aext.ui.djdetail

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.android.base.bus.channel.sendTag
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Toast
import com.android.base.helper.Ui
import com.bytedance.sdk.nov.api.INovWidgetFactory
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.api.widget.AbsAdPage
import com.gyf.immersionbar.ImmersionBar
import com.yt.hkxgs.App
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.pop.DJPop
import com.yt.hkxgs.aext.ui.djdetail.view.CsjDetailFunView
import com.yt.hkxgs.aext.ui.djdetail.view.LockerView
import com.yt.hkxgs.aext.ui.djdetail.view.MiddleAdLayout
import com.yt.hkxgs.conf.Pos
import com.yt.hkxgs.conf.strategy.FunctionSingle
import com.yt.hkxgs.databinding.FragmentReaderBinding
import com.yt.hkxgs.databinding.ViewReaderLockerBinding
import com.yt.hkxgs.middleads.base.AdVideo
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.normalbus.utils.StrUtil
import kotlin.random.Random
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.supervisorScope
import timber.log.Timber
import com.yt.hkxgs.aext.net.model.LookVideoModel

/**
 * 短剧阅读
 */
class ReaderFragment : BasePageFragment<FragmentReaderBinding>() {
  val args: ReaderFragmentArgs by navArgs()
  internal val mainViewModel: MainViewModel by activityViewModels()
  internal val viewModel: DJDetailModel by viewModels()
  var funView: CsjDetailFunView? = null
  var navStory: NovStory? = null
  /**
   * Runs only manageProgress, as a delayed timeout; onDestroyView clears everything still pending
   * on it.
   */
  private val progressHandler = Handler()
  /**
   * The page from the latest onPageSelected; the locker's close button uses its chapter for
   * pushUnlock, or chapter 1 when it is null.
   */
  private var selectedPage: NovPage? = null
  /**
   * Built once in initFunView. createCustomLockerView hands it to the SDK, and onPageSelected
   * rewrites its title, hint and money texts.
   */
  private var lockerView: LockerView? = null
  private var curNum = -1
  /**
   * The mainViewModel callbacks set in initOberser live on the activity-scoped model, so they
   * check this flag to do nothing once this view is destroyed.
   */
  private var isDestory = false
  /**
   * Counts onPageSelected calls in this fragment. The first call is not counted as a swipe, so
   * only the second and later selections increase BusLocalData.huadongNum.
   */
  private var curHuadongNum = 0
  /**
   * The last chapter seen by the lock interceptor; pushVideoFlow is launched again only when the
   * chapter changes.
   */
  var curChapterId = ""
  override fun setPageViewTag(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ) = FragmentReaderBinding.inflate(inflater, container, false)

  override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
    isDestory = false
    // initFlow's collectors start once the view reaches STARTED and end with the view.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
      initFlow()
    }
    initOberser()
    initFunView()
    // navStory was just set by initFunView, so this order matters. With no story, or a story whose
    // id is 0, the collector never opens the reader.
    navStory?.let {
      viewModel?.dataSwitchFlow?.value = it.id.toLong()
    }
  }

  private fun initOberser() {
    // A false starting flag means no more turns are allowed: circling is disabled and the day-end
    // label is shown. Otherwise the progress view shows num.
    mainViewModel.mProgressCall = { num, starting ->
      if (!isDestory) {
        if (!starting) {
          //表示不能转了
          mainViewModel.canGoCircular = false
          funView?.progresView?.setLunNum("明日再来")
        } else {
          funView?.progresView?.setProgress(num)
        }
      }
    }
    mainViewModel.turnTableNumCall = {
      if (!isDestory) {
        manageAward(it)
      }
    }
    // A failed report hides the circle reward through setCircleHide. A successful one publishes
    // the new red-bag total and animates the increase, with a CircleRewardUpdate built from this
    // result.
    mainViewModel.circleCall = { reportCircleRb ->
      Timber.tag(getTAG()).d("上报结果===${mainViewModel.lunType}")
      if (!isDestory) {
        if (!reportCircleRb.success) {
          setCircleHide()
        } else {
          mainViewModel?.redBagAmountFlow?.value = reportCircleRb.redBagTotal
          funView?.progresView?.animationUp(reportCircleRb.redBagIncrease, CircleRewardUpdate(this, reportCircleRb))
        }
      }
    }
  }

  /**
   * Returns the top activity only while the SDK reader activity is in front, and null otherwise.
   * Callers that apply !! to the result depend on the reader being on top.
   */
  internal fun getReaderActivity(): Activity? {
    return if (App.liftManager?.getTopActivity()?.localClassName ==
      "com.bytedance.sdk.nov.core.reader.NovReaderActivity"
    )
      App.liftManager?.getTopActivity()
    else null
  }

  private suspend fun initFlow() {
    // supervisorScope keeps one failing collector from cancelling its siblings.
    supervisorScope {
      launch {
        viewModel.dataSwitchFlow.collect {
          // 0L is treated as "no story". The close button's unlock push tests the same sentinel.
          if (it != 0L) {
            initReader()
          }
        }
      }

      launch(block = GameMessageFlowCollector(this@ReaderFragment))

      launch(block = ErrorFlowCollector(this@ReaderFragment))

      launch {
        mainViewModel.redBagAmountFlow.collect {
          Timber.tag(getTAG()).d("红包金额==$it")
        }
      }
    }
  }

  //修改状态
  fun setCircleHide() {
    mainViewModel.canGoCircular = false
    mainViewModel.resetValue()
    funView?.progresView?.setLunNum("明日再来")
    val newValue = mainViewModel.gameMessageValue.value?.copy(
        circleRedBag = GameMessage.CircleRedBag(
            false,
            GameMessage.CircleRedBag.CircleDetail()
        )
    )
    mainViewModel.gameMessageValue.value = newValue
  }

  /**
   * Compares the laps completed against the configured target. Example with target 3: laps 2 gives
   * lunType 0 and pushCircleRb(0); laps 3 gives lunType 1 and pushCircleRb(0); laps 5 gives
   * lunType 2 and pushCircleRb(1). A missing target counts as 0, so any positive laps value takes
   * the lunType 2 branch.
   */
  private fun manageAward(laps: Int) {
    // -1 carries no circle result, 0 is the reset that resetValue hands on: both change nothing.
    if (laps <= 0) return
    // Only an explicit false stops here. A null message or a null circleRedBag goes on to the lap
    // comparison.
    if (mainViewModel.gameMessageValue.value?.circleRedBag?.isShow == false) {
      mainViewModel.canGoCircular = false
      mainViewModel.resetValue()
      funView?.progresView?.setLunNum("明日再来")
      return
    }
    if (laps > 0) {
      mainViewModel.canGoCircular = false
      mainViewModel.setProgress(0f)
      val target =
        mainViewModel.gameMessageValue.value?.circleRedBag?.circleDetail?.target ?: 0
      Log.d(getTAG(), "目标圈数==$target")
      if (laps < target) {
        mainViewModel.lunType = 0
        Timber.d("是否一样的==${laps}===${target}")
        mainViewModel.pushCircleRb(0)
      } else if (laps == target) {
        //完成目标
        mainViewModel.lunType = 1
        mainViewModel.pushCircleRb(0)
      } else {
        //超过了要求圈数
        mainViewModel.lunType = 2
        mainViewModel.pushCircleRb(1)
      }
    }
  }

  private fun initFunView() {
    navStory = if (args.data != null) {
      args.data
    } else {
      null
    }
    funView = CsjDetailFunView(mActivity)
    // Closes the reader and sets goTask. onExit reads goTask after popping this fragment and sends
    // EVENT_GO_TASK.
    funView?.goCashCall = {
      val readerActivity = getReaderActivity()
      readerActivity?.finish()
      goTask = true
    }
    // Closes the reader activity first, then navigates to the invite graph.
    funView?.goShareCall = {
      val readerActivity = getReaderActivity()
      readerActivity?.finish()
      val directions = ReaderFragmentDirections.actionReaderFragmentToInviteNavigation()
      findNavControllerSafely(fragmentId())?.navigate(directions)
    }
    val customLockerView = LockerView(mActivity).apply {
      layoutParams = ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
    val binding = ViewReaderLockerBinding.inflate(LayoutInflater.from(mActivity), null, false)
    // Offers to add the story to the bookshelf. If the user adds it, or the highest unlocked
    // chapter is still locked, the selected chapter (or 1) is pushed as unlocked for the current
    // story id, with empty callbacks.
    binding.close.clickWithTrigger {
      getReaderActivity()?.let {
        backDialog(it, navStory!!) {
          navStory?.isFavorite = it
          if (it || viewModel.getLockState(getNewsetNum())) {
            val list = arrayListOf<Int>()
            if (viewModel.dataSwitchFlow.value != 0L) {
              list.add(selectedPage?.chapterId?.let { chapterId -> StrUtil.toNumInt(chapterId) } ?: 1)
              mainViewModel.pushUnlock(
                list,
                viewModel.dataSwitchFlow.value,
                {},
                {})
            }
          }
        }
      }
    }
    customLockerView.addView(binding.root)
    customLockerView.textTitle = binding.tvTitle
    customLockerView.textTips = binding.tvHint
    customLockerView.textMoney = binding.tvMoney
    customLockerView.textClose = binding.close
    customLockerView.unlockButton = binding.tvBtn
    // The locker is measured to the full screen height plus the status bar height.
    customLockerView.measureHeight = Ui.getScreenHeight() + ImmersionBar.getStatusBarHeight(mActivity)
    lockerView = customLockerView
  }

  private var goTask = false
  internal fun initReader() {
    // 设置广告策略
    val builder: NovReaderConfig = NovReaderConfig()
    // With custom reward mode, unlock ads come through onShowCustomAd below, which plays this
    // app's own video.
    builder.setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM)
    builder.setUnlockListener(createUnlockListener())
    builder.setReaderListener(createReaderListener())
    // createCustomLockerView uses lockerView!!, so initFunView must have run before this point.
    builder.setCustomLockerInfo(createCustomLockerView())
    builder.setLockerInterceptor(createLockerInterceptor())
    builder.setMiddlePageAdProvider(createMiddlePageAdProvider())
    // 拉起阅读器
    navStory?.let {
      val params = NovWidgetReaderParams(it, builder)
      // When the factory is null, no reader opens and nothing reports it.
      val factory: INovWidgetFactory? = NovSdk.factory()
      factory?.openReader(params)
    }
  }

  private fun createMiddlePageAdProvider(): INovMiddlePageAdProvider {
    return object : INovMiddlePageAdProvider {
      override fun getAdPage(): AbsAdPage {
        // 创建自定义的广告页面

        return MiddleAdLayout(mActivity)
      }

      override fun getPageInterval(): Int {
        return 4 // 广告页间隔
      }
    }
  }

  private fun createLockerInterceptor(): INovLockerInterceptor {
    return object : INovLockerInterceptor {
      /**
       * Returns the view model's lock state for the page's chapter, parsed with StrUtil.toNumInt.
       * Each chapter change starts a new collection of pushVideoFlow in the fragment's
       * lifecycleScope.
       */
      override fun onInterceptPage(page: NovPage): Boolean {
        val locked = viewModel.getLockState(StrUtil.toNumInt(page.getChapterId()))
        if (curChapterId != page.chapterId) {
          viewModel.pushVideoFlow.launchIn(lifecycleScope)
          curChapterId = page.chapterId
        }
        return locked
      }
    }
  }

  private fun stopMangeProgress() {
    mainViewModel.pauseProgress()
    progressHandler.removeCallbacks(manageProgress)
  }

  val manageProgress = kotlinx.coroutines.Runnable {
    Log.d(getTAG(), "长时间不动处理进度条")
    mainViewModel.pauseProgress()
  }

  /**
   * Restarts the progress bar and replaces any pending timeout. Example: readerPageTime 30 pauses
   * the progress after 30000 ms unless an unlocked page is selected before then.
   */
  private fun startManageProgress() {
    //配置的时长后停止进度条转动
    val duration = BusLocalData.readerPageTime
    mainViewModel.startProgress()
    progressHandler.removeCallbacks(manageProgress)
    progressHandler.postDelayed(manageProgress, duration * 1000L)
  }

  private fun createUnlockListener(): INovUnlockListener {
    return object : INovUnlockListener {
      /**
       * Set in onUnlockStart. onShowCustomAd reads it to decide which chapter the ad unlocks from,
       * defaulting to 1.
       */
      var lastPage: NovPage? = null
      override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
        // 解锁开始事件
        Timber.tag(getTAG()).d("onUnlockStart story=$storyInfo, page=$pageInfo")
        lastPage = pageInfo
      }

      override fun onUnlockEnd(
        isSuccess: Boolean,
        status: INovUnlockListener.UnlockErrorStatus?,
        storyInfo: NovStory?,
        pageInfo: NovPage?
      ) {
        // 解锁结束事件
        Timber.tag(getTAG()).d(
            "onUnlockEnd isSuccess=$isSuccess status=$status story=$storyInfo, page=$pageInfo"
        )
        // Only a successful unlock with a page resumes the progress bar and its timeout.
        if (isSuccess && pageInfo != null) {
          mainViewModel.isVideoPause = false
          startManageProgress()
        }
      }

      override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
        // 拉起广告
        Timber.tag(getTAG()).d("onShowCustomAd=${lastPage?.chapterId ?: ""}")
        // The progress bar stays paused while the ad video plays.
        mainViewModel.isVideoPause = true
        mainViewModel.pauseProgress()
        startAdVideo(callback, lastPage?.chapterId?.let { StrUtil.toNumInt(it) } ?: 1)
      }
    }
  }

  private fun createReaderListener(): INovReaderListener {
    return object : INovReaderListener {
      override fun onEnter(map: Map<String, Any>) {
        Timber.tag(getTAG()).d("onEnter map=$map")
        mainViewModel.startProgress()
        if (App.liftManager?.getTopActivity()?.localClassName ==
          "com.bytedance.sdk.nov.core.reader.NovReaderActivity"
        ) {
          // Uses the same top-activity test as getReaderActivity. The fun view is removed from any
          // earlier parent and laid over the reader content at full size (-1 is MATCH_PARENT).
          ImmersionBar.with(getReaderActivity()!!).init()
          Ui.removeViewFormParentAll(funView)
          App.liftManager?.getTopActivity()
              ?.addContentView(funView, ViewGroup.LayoutParams(-1, -1))
        }
      }

      override fun onExit(map: Map<String, Any>) {
        Timber.tag(getTAG()).d("onExit map=$map")
        Ui.removeViewFormParentAll(funView)
        mainViewModel.pauseProgress()
        // handleBack pops this fragment from navigation before the go-task event is sent.
        handleBack()
        if (goTask) {
          sendTag("EVENT_GO_TASK")
        }
      }

      override fun onPageSelected(map: Map<String, Any>) {
        Timber.tag(getTAG()).d("onPageSelected map=$map")
        selectedPage = map["pageInfo"] as NovPage
        val page = map["pageInfo"] as NovPage
        // Example: the first selection only sets the counter to 1. The second selection increases
        // huadongNum and checks whether auto-cash should start.
        curHuadongNum++
        if (curHuadongNum > 1) {
          BusLocalData.huadongNum = BusLocalData.huadongNum + 1
          checkShowAuto()
        }
        // Picks up to adNum locked chapters, first forward from the current chapter to total and
        // then backward toward 1. Example: adNum 2, chapter 5, total 8, with only 7 and 3 locked,
        // gives [7, 3]. startAdVideo repeats the same selection.
        val adNum = mainViewModel.gameMessageValue.value?.adUnlockVideoNum ?: 1
        val noLockList = arrayListOf<Int>()
        val max = navStory!!.total
        val curNum = selectedPage?.chapterId?.let { StrUtil.toNumInt(it) } ?: 1
        for (j in curNum..max) {
          if (noLockList.size < adNum && viewModel.getLockState(j)) {
            noLockList.add(j)
          }
        }
        if (curNum > 1) {
          for (j in curNum - 1 downTo 1) {
            if (noLockList.size < adNum && viewModel.getLockState(j)) {
              noLockList.add(j)
            }
          }
        }
        Timber.d("播放详情=，解锁哪几集==$noLockList")
        var title: String = navStory?.title ?: ""
        var newTitle = StringBuilder()
        // A title longer than 7 characters keeps its first 7 plus "...". The locker then shows
        // "title·第N章".
        if (title.length > 7) {
          title = "${title.substring(0, 7)}..."
        }
        newTitle.append(title).append("·").append("第").append(curNum).append('章')
        // nextLong excludes its upper bound, so the +1 makes the range inclusive. Example: [10,
        // 20] gives 10 through 20. Without the config value, 0 is shown.
        val awardNum = mainViewModel?.gameMessageValue?.value?.unlockuVideoShowAward?.let { it ->
          Random.nextLong(it[0].toLong(), it[1].toLong() + 1)
        } ?: 0L
        lockerView?.apply {
          textTitle?.text = newTitle?.toString()
          textTips?.text = String.format(mActivity.getString(R.string.str_unlock_hint), adNum)
          textMoney?.text = awardNum.toString()
        }

        // A locked page stops the progress bar and its timeout. An unlocked page restarts both.
        if (viewModel.getLockState(StrUtil.toNumInt(page.chapterId))) {
          //表示未解锁
          stopMangeProgress()
        } else {
          //表示已解锁
          startManageProgress()
        }
      }

      override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>? {
        // 目录选择事件
        Timber.tag(getTAG()).d("onChapterSelected map=$map")
        val chapterId: String = map["chapterId"] as String
        val pageIndex: Int = map["pageIndex"] as Int
        val fromSource: Int = map["source"] as Int
        // Returns null for every chapter selection.
        return null
      }

      override fun onBookEnd(map: Map<String, Any>) {
        // 阅读器全本结束事件
        Timber.tag(getTAG()).d("onBookEnd map=$map")
      }

      /**
       * The SDK callback gets true only when the user adds the story to the shelf now. An already
       * favorited story, or a declined prompt, gives false.
       */
      override fun onBackPressed(
        context: Activity,
        story: NovStory,
        callback: INovReaderListener.INovBackCallback
      ) {
        Timber.tag(getTAG()).d("退出是否收藏==${story.isFavorite}")
        // 返回键监听
        backDialog(context, story) {
          callback.onBackPressed(it)
        }
      }
    }
  }

  /**
   * A story already on the shelf answers false at once with no prompt. Adding marks the story
   * favorite, answers true, and emits (story, 0L, true) on favoriteFlow. The prompt text uses
   * navStory's title, not story's.
   */
  private fun backDialog(mActvitiy: Activity, story: NovStory, call: (Boolean) -> Unit) {
    // 返回键监听
    if (!story.isFavorite) {
      DJPop.showFavoritePop(
          mActvitiy,
          "是否将《${navStory?.title ?: ""}》加入书架吗？"
      ) { isAdd ->
        if (isAdd) {
          //添加书架
          story.isFavorite = true
          call(true)
          lifecycleScope.launch(block = {
            mainViewModel.favoriteFlow.emit(Triple(story, 0L, true))
          })
        } else {
          call(false)
        }
      }
    } else {
      call(false)
    }
  }

  /**
   * Starts auto-cash when the total swipe count is one of the configured autoSets values. Example:
   * with autoSets {5, 20}, the fifth and twentieth counted swipes set startAutoCash.
   */
  private fun checkShowAuto() {
    mainViewModel.gameMessageValue.value?.autoSets?.let {
      if (it.contains(BusLocalData.huadongNum)) {
        mainViewModel.startAutoCash.value = true
      }
    }
  }

  private fun createCustomLockerView(): LockerView {
    return lockerView!!
  }

  // 已解锁的最大集数，没有则为1
  private fun getNewsetNum(): Int {
    // Sorting and taking the last element gives the maximum unlocked chapter. An empty list gives
    // 1.
    return viewModel.unlockData.sortedBy { it }.lastOrNull() ?: 1
  }

  /**
   * Plays a reward video in the reader activity for the chapters chosen from index. The reported
   * eCPM goes to lookVideoPush: failure cancels the unlock, and success is handled by
   * PushUnlockAction with the chosen list.
   */
  private fun startAdVideo(
    callback: INovUnlockListener.CustomAdCallback,
    index: Int
  ) {
    val adNum = mainViewModel?.gameMessageValue?.value?.adUnlockVideoNum ?: 1
    val noLockList = arrayListOf<Int>()
    val max = navStory!!.total
    for (j in index..max) {
      if (noLockList.size < adNum && viewModel.getLockState(j)) {
        noLockList.add(j)
      }
    }
    if (index > 1) {
      for (j in index - 1 downTo 1) {
        if (noLockList.size < adNum && viewModel.getLockState(j)) {
          noLockList.add(j)
        }
      }
    }
    Timber.d("播放详情=，解锁哪几集==$noLockList")
    AdVideo.with(
      getReaderActivity()!!,
      "csj-短故事-${navStory?.title}",
      0,
      Pos.VIDEO_TASK_VIDEO_OTHER
    ) { ecpm ->
      mainViewModel.lookVideoPush(
        ecpm = ecpm,
        desc = "unlock",
        failCall = {
          canncelUnlock(callback)
        },
        success = PushUnlockAction(this, noLockList, callback, index)
      )
    }
        .successCall {
          // Passes the ad's eCPM to the SDK as a string, or "0" when it is missing.
          callback.onShow(it?.eCPM?.toString() ?: 0.toString())
        }
        .setSkipCall {
          Toast.show(mActivity.getResources().getString(R.string.str_skip_video))
        }
        .setTimeIllegalCall(AdTooFrequentAction(this, callback))
        .errorCall { AdFailedMessageHandler(this, callback)(it.orEmpty()) }
        .load("")
  }

  /**
   * Sends a non-rewarded result back to the SDK's custom ad callback.
   */
  fun canncelUnlock(callback: INovUnlockListener.CustomAdCallback) {
    callback.onRewardVerify(
        NovRewardAdResult(false)
    )
  }

  /**
   * When noNetIncome is true, the chapters are recorded and the reward is verified at once.
   * Otherwise the pop only records them and verifies in cancelCallback; confirmCallback just calls
   * playYanhua. Without the reader activity on top, neither happens here.
   */
  fun showSuccess(
    callback: INovUnlockListener.CustomAdCallback,
    unlockList: List<Int>,
    data: LookVideoModel,
    index: Int
  ) {
    if (FunctionSingle.getInstance().function.noNetIncome()) {
      Toast.show("观看辛苦了，剧情已解锁~")
      viewModel.addUnlockData(unlockList)
      callback.onRewardVerify(
          NovRewardAdResult(true)
      )
    } else {
      mainViewModel.openPop()
      getReaderActivity()?.let {
        DJPop.happyReceivePop(
            mActivity = it,
            data.redBagDetail.amount,
            5,
            confirmCallback = {
              mainViewModel.playYanhua()
            },
            cancelCallback = {
              viewModel.addUnlockData(unlockList)
              callback.onRewardVerify(
                  NovRewardAdResult(true)
              )
            },
            index = unlockList.size
        )
      }
    }
  }

  override fun fragmentId(): Int {
    return R.id.readerFragment
  }

  override fun setPageName(): String {
    return "阅读页"
  }

  override fun handleBack() {
    super.handleBack()
    findNavControllerSafely(fragmentId())?.apply {
      popBackStack()
    }
  }

  /**
   * Clears every pending Handler message, including the manageProgress timeout, and marks the view
   * destroyed so the view-model callbacks stop acting.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    isDestory = true
    mainViewModel.pauseProgress()
    progressHandler.removeCallbacksAndMessages(null);
  }
}
