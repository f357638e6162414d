/*
 * Holds the main screen's state as flows and forwards sound, video, unlock, cash-out and red-bag
 * actions to MainPageRepository. Several "switch" StateFlows (gameInfoSwitchFlow, startAutoCash,
 * jzTokenSwtich, bigRedbagSwitch, loadAllSwitch, pushCircleRbSwitch) start one request when set,
 * and are reset so that setting them again re-triggers. The index message from messageFlow is
 * cached in gameMessageValue, and most other methods read their limits and switches from it. A 100
 * ms ticker drives the turntable progress and lap count through the mProgressCall and
 * turnTableNumCall callbacks. Watch history lives in the Room DAO, and per-video durations are
 * stored as JSON in BusLocalData.
 */
package com.yt.hkxgs.normalbus.ui.main

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.android.base.bus.viewmodel.BaseMViewModel
import com.android.base.helper.I18nCalendar
import com.bytedance.sdk.nov.api.model.NovStory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.aext.net.model.BoxDetail
import com.yt.hkxgs.aext.net.model.CashResult
import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.net.model.UnlockResult
import com.bytedance.sdk.nov.api.NovSdk
import kotlinx.coroutines.flow.MutableSharedFlow
import com.yt.hkxgs.aext.room.his.DjHisData
import com.yt.hkxgs.aext.ui.djdetail.data.ReportCircleRb
import com.yt.hkxgs.aext.ui.withdraw.data.GetBigRedbag
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.data.VideoData
import com.yt.hkxgs.normalbus.ui.main.data.VideoDuration
import com.yt.hkxgs.normalbus.utils.DjDataUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.yt.hkxgs.aext.net.model.LookVideoModel

class MainViewModel : BaseMViewModel() {
    /**
     * Every network and sound call goes through this one repository instance.
     */
    private val apiRepository = MainPageRepository()

    /**
     * Values written to goPageFlow by goHome, startSplash, goLoginPage and goZhuXiao.
     */
    companion object {
        const val PAGE_GO_HOME_FIRST = 0
        const val PAGE_GO_HOME = 1
        const val PAGE_GO_SPLASH = 2
        const val PAGE_GO_LOGIN = 3
        const val PAGE_GO_ZHUXIAO = 5

        const val BARRAGE_DURATION_TIME = 9000
    }

    internal val goPageFlow by lazy {
        goPageFlowInit()
    }

    private fun goPageFlowInit(): MutableStateFlow<Int> {
        return MutableStateFlow(0)
    }

    internal val tabPageSelect by lazy {
        tabPageSelectInit()
    }

    private fun tabPageSelectInit(): MutableStateFlow<Int> {
        return MutableStateFlow(0)
    }

    internal val redBagAmountFlow by lazy {
        redBagAmountFlowInit()
    }

    private fun redBagAmountFlowInit(): MutableStateFlow<Long> {
        return MutableStateFlow(0L)
    }

    private val levelFlow = MutableStateFlow(0)

    fun getGoPageFlow() = goPageFlow
    fun getTabPageSelect() = tabPageSelect



    /**
     * Selects tab 2, the same index goTask sets and getTaskPageNum returns.
     */
    fun goHistory() {
        getTabPageSelect().value = 2
    }

    fun goPageHome() {
        getTabPageSelect().value = 0
    }

    /**
     * first = true writes PAGE_GO_HOME_FIRST (0), which is also the flow's initial value. A
     * StateFlow does not re-emit an equal value, so this is only seen once another page value has
     * been set.
     */
    fun goHome(first: Boolean) {
        if (first) {
            getGoPageFlow().value = PAGE_GO_HOME_FIRST
        } else {
            getGoPageFlow().value = PAGE_GO_HOME
        }
    }

    fun startSplash() {
        getGoPageFlow().value = PAGE_GO_SPLASH
    }


    fun goPageMine() {
        getTabPageSelect().value = 3
    }

    fun goTask() {
        getTabPageSelect().value = 2
    }

    fun goLoginPage() {
        getGoPageFlow().value = PAGE_GO_LOGIN
    }

    fun goZhuXiao() {
        getGoPageFlow().value = PAGE_GO_ZHUXIAO
    }


    fun setYYSwitch(state: Boolean) {
        apiRepository.setSwitchStateMusic(state)
    }

    fun setMusicSwitch(state: Boolean) {
        apiRepository.setSwitchState(state)
    }


    fun playBtnClick() {
        apiRepository.playBtnClick()
    }

    fun openPop() {
        apiRepository.awardPop()
    }

    fun rewardMusic() {
        apiRepository.playBigRedbag()
    }

    fun withdrawSuccess() {
        apiRepository.withdrawSuccess()
    }

    fun playYanhua() {
        apiRepository.playYanhua()
    }

    fun cancelYanhua() {
        apiRepository.cancelYanhua()
    }

    fun playBgm() {
        apiRepository.playBgm()
    }

    fun cancelBgm() {
        apiRepository.cancelBgm()
    }

    fun playRedbagComing() {
        apiRepository.playRedbagComing()
    }

    fun playAnswerRight() {
        apiRepository.playAnswerRight()
    }

    fun playAnswerError() {
        apiRepository.playAnswerError()
    }

    fun autoCashSuccess() {
        apiRepository.autoCashSuccess()
    }

    fun mkyj() {
        apiRepository.mkyj()
    }


    fun getRedBagAmountFlow() = redBagAmountFlow

    fun getLevelFlow() = levelFlow

    /**
     * Reports a watched video with its ecpm. success runs only for the success state; every other
     * state runs failCall first and then shows the message. All callbacks run on the main
     * dispatcher.
     */
    fun lookVideoPush(
        ecpm: Int,
        desc: String,
        addRedBag: Boolean = true,
        failCall: () -> Unit,
        success: suspend CoroutineScope.(LookVideoModel) -> Unit,
    ) {
        launchUI {
            val model = apiRepository.lookVideo(ecpm, desc, addRedBag)
            withContext(Dispatchers.Main) {
                when (model.result.state) {
                    ApiResultEnum.success.name -> {
                        success(model)
                    }

                    ApiResultEnum.service_error.name -> {
                        failCall()
                        model.result.message.showShort()
                    }

                    else -> {
                        failCall()
                        model.result.message?.showShort()
                    }
                }
            }
        }
    }


    /**
     * Unlocks the chapters [list] of the story [id] on the backend: [success] gets the result,
     * [fail] the message of a failed call.
     */
    fun pushUnlock(list: List<Int>, id: Long, fail: (String) -> Unit, success: (UnlockResult) -> Unit) {
        launchUI {
            val model = apiRepository.pushUnlock(id, list)
            withContext(Dispatchers.Main) {
                // A null message is passed to fail as an empty string.
                if (model.result.state == ApiResultEnum.success.name) success(model) else fail(model.result.message ?: "")
            }
        }
    }

    /** (story, time, add): each emission favourites the story on the content service, or cancels it. */
    internal val favoriteFlow = MutableSharedFlow<Triple<NovStory, Long, Boolean>>()

    /**
     * Collects favoriteFlow for the life of viewModelScope, so emissions reach the content service
     * only while the view model lives. The Long in the triple is ignored.
     */
    private val favoriteJob = favoriteFlow.onEach { (story, _, add) ->
        if (add) NovSdk.service().storyFavorite(story.id, null) else NovSdk.service().storyFavoriteCancel(story.id, null)
    }.launchIn(viewModelScope)

    /**
     * Cached watch history, filled once at construction by djHisDataFlow and reloaded by addHData.
     */
    internal val djHistoryList: MutableStateFlow<List<DjHisData>> by lazy {
        djHistoryListInit()
    }

    fun getDjHistoryList() = djHistoryList

    private fun djHistoryListInit(): MutableStateFlow<List<DjHisData>> {
        return MutableStateFlow(emptyList())
    }

    /**
     * Runs once when the view model is built: queryDJAll(0) is read on the IO dispatcher and
     * copied into djHistoryList. The stored value is the launched Job, not a flow.
     */
    private val djHisDataFlow = flow {
        emit(UserLocalDB.getDB().djHisDataRoomDao().queryDJAll(0))
    }.onEach {
        djHistoryList.value = it
    }.flowOn(Dispatchers.IO).launchIn(viewModelScope)

    fun getDjHisDataFlow() = djHisDataFlow


    /**
     * Three coroutines chained by await: the duplicate check, then the conditional write, then the
     * reload. This keeps the insert after the check and the reload after the insert.
     */
    fun addHData(djHData: DjHisData) {
        // With no index message loaded, up to 100 entries are reloaded.
        val max = gameMessageValue.value?.maxHistory ?: 100
        val jobCheck = viewModelScope.async(Dispatchers.Default) {
            UserLocalDB.getDB().djHisDataRoomDao().queryDJAll(0).any { it.djData.id == djHData.djData.id }
        }
        // Only when the id is new: deletes each entry returned by queryDJAllDecrease, then adds
        // the new one. A known id leaves the table unchanged but still triggers the reload.
        val job = viewModelScope.async(Dispatchers.Default) {
            if (!jobCheck.await()) {
                UserLocalDB.getDB().djHisDataRoomDao().queryDJAllDecrease().forEach {
                    UserLocalDB.getDB().djHisDataRoomDao().deleteDJ(it.djData.id)
                }
                UserLocalDB.getDB().djHisDataRoomDao().addHistory(djHData)
            }
        }
        viewModelScope.launch(Dispatchers.Default) {
            job.await()
            djHistoryList.value =
                UserLocalDB.getDB().djHisDataRoomDao().queryDJAll(0, max)
        }
    }


    /**
     * Returns null for an empty or unknown history.
     */
    fun findDjHDataById(id: String) =
        djHistoryList.value?.takeIf { it.isNotEmpty() }?.find { it.djData.id == id }

    /**
     * Caps the cached history at homeHistoryVideo entries, or 100 without a message. For example,
     * 150 entries with a cap of 30 gives the first 30, and 12 entries give all 12.
     */
    fun getHomeHistoryVideo(): List<DjHisData> {
        val maxHome = gameMessageValue.value?.homeHistoryVideo ?: 100
        val history = djHistoryList.value?.takeIf { it.isNotEmpty() }
        return history?.subList(
            0,
            if (history.size > maxHome) maxHome else history.size
        )
            ?: emptyList()
    }


    //===视频进度信息

    internal val djDrationListFlow by lazy {
        MutableStateFlow(getVideoDurationList())
    }


    fun getDjDrationListFlow() = djDrationListFlow

    /**
     * An empty stored string gives an empty list, so Gson is never asked to parse it.
     */
    private fun getVideoDurationList(): List<VideoDuration> {
        val list = BusLocalData.videoDurationList
        return if (list.isEmpty()) {
            emptyList()
        } else {
            Gson().fromJson<List<VideoDuration>>(list, object : TypeToken<List<VideoDuration>>() {}.type)
        }
    }


    /**
     * Merges by id. A new id is appended; a known id has its addDuration summed in place, for
     * example 30 stored plus 20 added gives 50. The list is then persisted. It is skipped only
     * when circleRedBag.isShow is explicitly false; a missing message does not block it.
     */
    fun addDurationData(videoData: VideoDuration) {
        if (gameMessageValue.value?.circleRedBag?.isShow == false) {
            return
        }
        val list = getDjDrationListFlow().value.toMutableList()
        val data = list.find {
            it.id == videoData.id
        }
        if (data == null) {
            list.add(videoData)
        } else {
            data.addDuration += videoData.addDuration
        }
        getDjDrationListFlow().value = list
        saveList()
    }

    /**
     * Writes the whole current list back to BusLocalData as JSON, the format getVideoDurationList
     * reads.
     */
    private fun saveList() {
        val result = Gson().toJson(getDjDrationListFlow().value)
        BusLocalData.videoDurationList = result
    }

    fun findVideoData(id: String): VideoDuration? {
        return getDjDrationListFlow().value.find {
            it.id == id
        }
    }


    //======转盘==================================================================================
    private var turnType = 1
    /**
     * Progress added per 100 ms tick, set from the index message in initTurnData.
     */
    private var normalSpeed = 8f


    //===目标圈数
    private var targetCycle = 3
    //圈数
    internal var mNum = 0
    /**
     * lateinit: must be set before startProgress, setProgress or resetValue run, or reading it
     * throws.
     */
    internal lateinit var mProgressCall: (num: Int, isAnim: Boolean) -> Unit
    internal lateinit var turnTableNumCall: (num: Int) -> Unit

    /**
     * The single running ticker; startLockFun replaces it and cancelLockFun clears it.
     */
    private var jobProgress: Job? = null
    internal var canGoCircular = true

    //=====最小刻度进度
    internal var addCircleNum = 0f
    /**
     * Current turntable progress; a lap is counted once it passes 360.
     */
    internal var progress2 = 0f
    private var retryTokenNum = 0


    var lunType = 0
    var isVideoPause = false


    fun getTurnType() = turnType

    fun setTurnType(type: Int) {
        turnType = type
    }

    fun getNormalSpeed() = normalSpeed

    fun setNormalSpeed(speed: Float) {
        normalSpeed = speed
    }

    fun getTargetCycle() = targetCycle

    fun setTargetCycle(num: Int) {
        targetCycle = num
    }


    fun getMNum() = mNum
    fun setMNum(num: Int) {
        mNum = num
    }

    fun getMProgressCall() = mProgressCall

    fun setMProgressCall(call: ((num: Int, isAnim: Boolean) -> Unit)) {
        mProgressCall = call
    }

    fun getTurnTableNumCall() = turnTableNumCall
    fun setTurnTableNumCall(call: (num: Int) -> Unit) {
        turnTableNumCall = call
    }

    fun getJobProgress() = jobProgress
    fun setJobProgress(job: Job?) {
        jobProgress = job
    }

    /**
     * Any earlier ticker is cancelled first, so at most one loop advances progress2.
     */
    private fun startLockFun() {
        jobProgress?.apply {
            cancel()
            jobProgress = null
        }
        // Every 100 ms, adds addCircleNum and reports it animated. Above 360 it restarts at 0 and
        // counts a lap. With a step of 3 that takes 121 ticks, about 12.1 s per lap.
        jobProgress = viewModelScope.launch {
            while (true) {
                progress2 += addCircleNum
                mProgressCall(progress2.toInt(), true)
                if (progress2 > 360f) {
                    progress2 = 0f
                    mNum += 1
                    turnTableNumCall(mNum)
                }
                // The loop only stops when the job is cancelled through cancelLockFun,
                // pauseProgress or a replacing startLockFun.
                delay(100)
            }
        }
    }

    fun cancelLockFun() {
        jobProgress?.cancel()
        jobProgress = null
    }

    internal val videoIDFlow by lazy {
        videoIDFlowInit()
    }

    private fun videoIDFlowInit(): MutableStateFlow<VideoData?> {
        return MutableStateFlow(null)
    }

    fun getVideoIDFlow() = videoIDFlow

    /**
     * Takes the turntable speed and lap target from the message's circle settings.
     */
    fun initTurnData(detail: GameMessage.CircleRedBag.CircleDetail) {
        Log.d(TAG, "目标圈数11==${detail.target}")
        val timeCircle = detail.timeCircle
        // 36 per tick means 360 per timeCircle seconds, so timeCircle = 12 gives 3f per tick. Zero
        // gives speed 0, so progress never moves.
        normalSpeed = if (timeCircle == 0) {
            0f
        } else {
            36 / timeCircle.toFloat()
        }
        //目标圈数
        targetCycle = detail.target
        // The ticker reads addCircleNum, not normalSpeed, so this copy is what takes effect.
        addCircleNum = normalSpeed
    }


    /**
     * Cold flow, active only while collected. Each posted VideoData is reported, then the ticker
     * starts or pauses depending on canGoCircular.
     */
    private val videoPushFlow = videoIDFlow.filterNotNull().map { data ->
        apiRepository.videoPush(data.desc, data.id, data.time, "48")
        canGoCircular
    }.onEach {
        Timber.d("筛选记过===$it")
        if (it) {
            startProgress()
        } else {
            pauseProgress()
        }
        // Clearing to null lets an equal VideoData be posted again, since a StateFlow drops values
        // equal to the current one.
        videoIDFlow.value = null
    }

    fun getVideoPushFlow() = videoPushFlow



    //===启动进度
    fun startProgress() {
        // When turning is off, progress is shown as 0 without animation and no ticker starts.
        if (!canGoCircular) {
            getMProgressCall()(0, false)
            return
        }
        playOrPauseFlow.value = true
        startLockFun()
    }


    /**
     * Only setProgress writes this LiveData; the ticker reports through mProgressCall instead.
     */
    internal val turnTableProgressFlow by lazy {
        MutableLiveData(0f)
    }

    fun getTurnTableProgressFlow() = turnTableProgressFlow

    internal val turnTableNumFlow by lazy {
        turnTableNumFlowInit()
    }

    fun getTurnTableNumFlow() = turnTableNumFlow

    private fun turnTableNumFlowInit(): MutableStateFlow<Int> {
        return MutableStateFlow(0)
    }

    private val playOrPauseFlow = MutableStateFlow(false)

    fun getPlayOrPauseFlow() = playOrPauseFlow


    /**
     * While playing, mirrors turnTableProgressFlow as Int, so 359.7 becomes 359. Pausing switches
     * to emptyFlow, which stops the LiveData collection until play resumes.
     */
    private val mainProcessFlow: Flow<Int> = playOrPauseFlow.flatMapLatest {
        if (it) {
            getTurnTableProgressFlow().asFlow()
        } else {
            emptyFlow()
        }
    }.map { it.toInt() }

    fun getMainProcessFlow() = mainProcessFlow

    //===暂停进度
    fun pauseProgress() {
        playOrPauseFlow.value = false
        cancelLockFun()
    }

    /**
     * Allowed only when the caller agrees and the message shows the circle red bag. A missing
     * message counts as not shown. Any refusal also pauses the ticker.
     */
    fun setCanGoCircular(can: Boolean) {
        canGoCircular = can && (gameMessageValue.value?.circleRedBag?.isShow ?: false)
        if (!canGoCircular) pauseProgress()
    }

    /**
     * Sets both the ticker's value and the LiveData, and animates only when a message is loaded
     * with isShow true.
     */
    fun setProgress(progress: Float) {
        progress2 = progress
        turnTableProgressFlow.value = progress
        mProgressCall(
            progress.toInt(),
            gameMessageValue.value != null && gameMessageValue.value?.circleRedBag?.isShow ?: false
        )
    }

    /**
     * Zeroes the lap count and both its observers. Progress becomes -1, so the next tick starts
     * from just below 0.
     */
    fun resetValue() {
        turnTableNumFlow.value = 0
        mNum = 0
        turnTableNumCall(0)
        setProgress(-1f)
    }

    /**
     * Order matters: setCanGoCircular can pause and decides whether startProgress runs the ticker
     * after the counters are reset.
     */
    fun resetProgress() {
        setCanGoCircular(true)
        resetValue()
        startProgress()
    }


    /**
     * -1 means idle; any other value is a type for circleFlow to report.
     */
    internal val pushCircleRbSwitch by lazy {
        pushCircleRbSwitchInit()
    }

    private fun pushCircleRbSwitchInit(): MutableStateFlow<Int> {
        return MutableStateFlow(-1)
    }

    fun getPushCircleRbSwitch() = pushCircleRbSwitch

    /**
     * Each value waits 5 s before -1 is dropped. The other values are reported, and the switch
     * goes back to -1 so the same type can be sent again.
     */
    private val circleFlow = pushCircleRbSwitch.onEach {
        delay(5000)
    }.filter {
        it != -1
    }.flatMapLatest {
        flow {
            emit(apiRepository.pushCircleRbFun(it))
        }
    }.onEach {
        pushCircleRbSwitch.value = -1
    }

    fun getCircleFlow() = circleFlow

    /**
     * lateinit: pushCircleRb calls it on success, so it must be set first.
     */
    internal lateinit var circleCall: (data: ReportCircleRb) -> Unit
    fun getCircleCall() = circleCall
    fun setCircleCall(call: (data: ReportCircleRb) -> Unit) {
        circleCall = call
    }


    /**
     * Reports a circle red bag of the given type. The message is shown for every state, and only
     * success calls circleCall.
     */
    fun pushCircleRb(type: Int) {
        launchUI({}) {
            val rb = apiRepository.pushCircleRbFun(type)
            withContext(Dispatchers.Main) {
                when (rb.result.state) {
                    ApiResultEnum.success.name -> {
                        rb.result.message?.showShort()
                        circleCall(rb)
                    }

                    ApiResultEnum.service_error.name -> {
                        rb.result.message?.showShort()
                    }

                    else -> {
                        rb.result.message?.showShort()
                    }
                }
            }
        }
    }


    /**
     * Sends the report only when BarragueHelper.pushBarragueCid returns true for this episode.
     * Both steps run on the Default dispatcher.
     */
    fun pushHit(djId: String, djNumber: Int, djName: String) {
        Timber.tag(TAG).d("埋点上报==${djId}__${djNumber}__${djName}")
        val check = viewModelScope.async(Dispatchers.Default) {
            BarragueHelper.pushBarragueCid(djId, djNumber)
        }
        viewModelScope.launch(Dispatchers.Default) {
            if (check.await()) {
                apiRepository.pushHit(djName, djId)
            }
        }

    }

    private val boxFlow = MutableStateFlow<BoxDetail?>(null)

    fun getBoxFlow() = boxFlow


    internal val gameInfoSwitchFlow = MutableStateFlow(false)

    fun getGameInfoSwitchFlow() = gameInfoSwitchFlow


    /**
     * Last index message; null until messageFlow has delivered one. Most limits and switches in
     * this class read from it.
     */
    internal val gameMessageValue = MutableStateFlow<GameMessage?>(null)

    fun getGameMessageValue() = gameMessageValue


    /**
     * Loads the index message each time [gameInfoSwitchFlow] is set to true (it is reset to false
     * at once). Each result updates the amount, the box, the cached message and the turntable
     * settings together.
     */
    val messageFlow = gameInfoSwitchFlow.filterNot { !it }.onEach {
        // Resetting to false right away lets the next true emit again.
        gameInfoSwitchFlow.value = false
    }.flatMapLatest {
        flow {
            val result = apiRepository.getIndexMessage()
            emit(result)
        }
    }.filterNotNull()
        .onEach { result ->
            redBagAmountFlow.value = result.userAmount
            gameMessageValue.value = result
            boxFlow.value = result.boxDetail

            // The turntable step and lap target are refreshed with every index message.
            initTurnData(result.circleRedBag.circleDetail)
        }.flowOn(Dispatchers.IO)
        .flowOn(Dispatchers.Main)



    internal val homePageScrollTop by lazy {
        homePageScrollTopInit()
    }

    fun getHomePageScrollTop() = homePageScrollTop

    private fun homePageScrollTopInit(): MutableStateFlow<Pair<Boolean, Boolean>> {
        return MutableStateFlow(Pair(false, false))
    }

    internal val homePageViewPagerPosition = MutableStateFlow(0)

    fun getHomePageViewPagerPosition() = homePageViewPagerPosition


    /**
     * Fixed tab indexes, matching the values goTask and goPageMine write to tabPageSelect.
     */
    fun getRecommendNum() = 1

    fun getTaskPageNum() = 2

    fun getMinePageNum() = 3


    fun getRetryTokenNum() = retryTokenNum

    fun setRetryTokenNum(num: Int) {
        retryTokenNum = num
    }

    internal val jzTokenSwtich by lazy {
        jzTokenSwtichInit()
    }

    fun getJzTokenSwtich() = jzTokenSwtich

    private fun jzTokenSwtichInit(): MutableStateFlow<Boolean> {
        return MutableStateFlow(false)
    }

    /**
     * Emits once for each true and resets the switch, so it can fire again.
     */
    val jzTokenFlow = jzTokenSwtich.filterNot { !it }.onEach {
        jzTokenSwtich.value = false
    }


    /**
     * Category names with null entries dropped; empty without a message.
     */
    fun getTabs(): List<String> {
        return gameMessageValue.value?.sexRecommendCsj?.categorySort3?.filterNotNull() ?: emptyList()
    }

    fun getSelectedRecommendList(): Map<String, List<String>> {
        return gameMessageValue.value?.sexRecommendCsj?.categoryRecommendList?.mapValues { it.value.orEmpty().filterNotNull() } ?: emptyMap()
    }

    /**
     * Builds the first entry of each tab category, then each second entry, then the user's own sex
     * list; distinct keeps the first occurrence. Only categories with more than two entries count.
     * For example, tabs A [a1,a2,a3] and B [b1,b2,b3] plus a sex list [a1,x] give [a1,b1,a2,b2,x].
     */
    fun getRecommendForSex(): List<String> {
        val result = mutableListOf<String>()
        val firstList = mutableListOf<String>()
        val secondList = mutableListOf<String>()
        getTabs().forEach {
            if (getSelectedRecommendList().containsKey(it)) {
                if ((getSelectedRecommendList()[it]?.size ?: 0) > 2) {
                    firstList.add(getSelectedRecommendList()[it]!![0])
                    secondList.add(getSelectedRecommendList()[it]!![1])
                }
            }
        }
        result.addAll(firstList)
        result.addAll(secondList)
        val sex = BusLocalData.sexType
        // Sex type 0 falls back to list 3.
        result.addAll(getRecommendForSex(if (sex == 0) 3 else sex))
        val finaList = result.distinct()
        Timber.tag(TAG).d("推荐的数据流id==$finaList")
        return finaList
    }

    /**
     * Swaps 1 and 2; any other sex type reads list 3.
     */
    fun getOtherRecommendForSex(): List<String> {
        val sex = BusLocalData.sexType
        return getRecommendForSex(if (sex == 1) 2 else if (sex == 2) 1 else 3)
    }

    /**
     * The key is the fixed prefix followed by type. A missing key or message gives an empty list.
     */
    fun getRecommendForSex(type: Int): List<String> {
        val list = gameMessageValue.value?.sexRecommendCsj?.categoryRecommendList
        return if (list?.containsKey("推荐$type") == true) {
            gameMessageValue.value?.sexRecommendCsj?.categoryRecommendList?.get("推荐$type")?.filterNotNull()
                ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * Joins up to three entries starting at index 2. Size 7 gives indexes 2–4, size 4 gives 2–3,
     * and two or fewer give the fixed default text.
     */
    fun getSexNanIntro(): String {
        val sortList = gameMessageValue.value?.sexRecommendCsj?.categorySort1 ?: emptyList()
        return if (sortList.size > 5) {
            sortList.subList(2, 5).joinToString("、") { it }
        } else if (sortList.size > 2) {
            sortList.subList(2, sortList.size).joinToString("、") { it }
        } else {
            "战神、逆袭、赘婿"
        }
    }

    fun getSexNvIntro(): String {
        val sortList = gameMessageValue.value?.sexRecommendCsj?.categorySort2?.filterNotNull() ?: emptyList()
        return if (sortList.size > 5) {
            sortList.subList(2, 5).joinToString("、") { it }
        } else if (sortList.size > 2) {
            sortList.subList(2, sortList.size).joinToString("、") { it }
        } else {
            "现言、古言、幻想"
        }
    }

    /**
     * Returns the key of the first videoByChannel entry that has a prefix of the old channel, or
     * "". All of these are required: isStart true, a known creation time not earlier than
     * condition.startTime, and the user id's last digit in endNum.
     */
    fun manageCheckFirst(): String {
        val firstComingShow = gameMessageValue.value?.firstComingShow
        val createTime = gameMessageValue.value?.userCreateTime ?: -1L
        var result = ""
        if (firstComingShow?.isStart != true) {
            return result
        }
        Timber.tag(TAG).d("配置想==${firstComingShow.condition}")
        firstComingShow.condition?.let { condition ->
            val startTime = I18nCalendar().parseDate2ms(condition.startTime)
            val newUserTime = I18nCalendar(createTime).notEarlierThan(startTime)
            // Expects the user id to end in a decimal digit; last() and digitToInt() throw
            // otherwise.
            if (createTime > 0 && newUserTime && condition.endNum.contains(UserData.getUserId().last().digitToInt())) {
                Timber.tag(TAG).d("是否匹配到渠道11==${firstComingShow.videoByChannel}")
                firstComingShow.videoByChannel?.let {
                    it.forEach { entry ->
                        entry.value.forEach { s ->
                            if (AppInfoData.getOldChannel().startsWith(s)) {
                                Timber.tag(TAG).d("是否匹配到渠道22==${s}==${entry.key}")
                                // Returns on the first match, so map order decides between
                                // channels.
                                result = entry.key
                                return result
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    //=========自动体现======================================================
    fun startAutoCash() {
        // Triggers only when huadongNum exceeds the last autoSets value. For example, [3,5] with
        // huadongNum 6 starts it, while 5 does not; an empty list never starts it.
        val sets = gameMessageValue.value?.autoSets ?: emptyList()
        val target = sets.lastOrNull()
        Timber.d("选集===${target}==${BusLocalData.huadongNum}")
        if (target != null && BusLocalData.huadongNum > target) {
            startAutoCash.value = true
        }
    }


    internal val startAutoCash by lazy {
        MutableStateFlow(false)
    }

    fun getStartAutoCash() = startAutoCash

    /**
     * Cold flow: each trigger loads the withdraw list on IO and, on success, emits every withdraw
     * item of the group whose name equals the target. The switch resets itself.
     */
    private val autoCashFlow: Flow<CashResult> = startAutoCash.filter { it }.onEach {
        startAutoCash.value = false
    }.flatMapLatest {
        withContext(Dispatchers.IO) {
            apiRepository.getWithDrawList()
        }.let { model ->
            flow {
                emit(model)
            }
        }
    }.filterNotNull().filter { it.result.state == ApiResultEnum.success.name }.flatMapLatest { list ->
        val target = gameMessageValue.value?.autoSets?.lastOrNull() ?: 5
        list.data.find { it.name == target }?.withdrawList?.let {
            flowOf(*it.toTypedArray())
        } ?: emptyFlow()
    }

    fun getAutoCashFlow() = autoCashFlow


    internal val bigRedbagSwitch by lazy {
        MutableStateFlow(false)
    }

    fun getBigRedbagSwitch() = bigRedbagSwitch

    /**
     * Each trigger runs withdrawCheck on IO and, only if that succeeds, calls getBigRedbag; only
     * successful results are emitted. The switch is reset after the check returns.
     */
    val bigRdbagCheckFlow: Flow<GetBigRedbag> = bigRedbagSwitch.filter { it }.flatMapLatest {
        withContext(Dispatchers.IO) {
            apiRepository.withdrawCheck()
        }.let { model ->
            flow {
                emit(model)
            }
        }
    }.onEach {
        bigRedbagSwitch.value = false
    }.filterNotNull()
        .filter { it.result.state == ApiResultEnum.success.name }
        .flatMapLatest {
            flow {
                emit(apiRepository.getBigRedbag())
            }
        }.filterNotNull()
        .filter { it.result.state == ApiResultEnum.success.name }


    /**
     * success and the fixed success toast run only when popShow is 1. Any other successful
     * response just shows its message. For service_error with type 100 a second fixed hint
     * follows; other states show nothing.
     */
    fun pushSelectCash(type: Int, success: () -> Unit) {
        launchUI {
            val result = apiRepository.pushSelectCash(type)
            withContext(Dispatchers.Main) {
                when (result.result.state) {
                    ApiResultEnum.success.name -> {
                        if (result.popShow == 1) {
                            success()
                            ("恭喜提现" + type + "元成功，快去“我的-提现记录”查看信息吧！").showShort()
                            playRedbagComing()
                        } else {
                            result.result.message?.showShort()
                        }
                    }

                    ApiResultEnum.service_error.name -> {
                        result.result.message?.showShort()
                        if (type == 100) {
                            "提现100元是预选，500元才是保底".showShort()
                        }
                    }
                }
            }
        }
    }

    //===导入或导出json

    internal var mPageSize = 20
    /**
     * 1-based page that loadAllFlow requests next; loadAllDrama resets it.
     */
    internal var mPageNum = 1

    /**
     * Pages collected by loadAllFlow and written out by saveLocal.
     */
    private val totalDatas = mutableListOf<NovStory>()


    /**
     * Null while loading; it receives the string that DjDataUtils.inputFile passes back.
     */
    private val resultFlow = MutableStateFlow<String?>(null)

    fun getResultFlow() = resultFlow

    internal val loadAllSwitch by lazy {
        MutableStateFlow(false)
    }

    fun getLoadAllSwitch() = loadAllSwitch

    /**
     * Pages through the drama list while collected. A full page sets the switch back to true after
     * 1 s, which requests the next page. A shorter page ends the loop and saves. For example, page
     * size 20 with pages of 20, 20 and 7 makes three loads, stores 47 stories and leaves mPageNum
     * at 4.
     */
    val loadAllFlow: Flow<List<NovStory>> =
        loadAllSwitch.filter { it }.flatMapLatest {
            flow {
                // A failed load counts as an empty page, which ends the loop.
                val list = apiRepository.continueLoadDramaPage(mPageNum, mPageSize, {}).getOrDefault(emptyList())
                if (list.isNotEmpty()) {
                    mPageNum++
                }
                emit(list)
            }
        }.onEach { list ->
            loadAllSwitch.value = false
            Timber.tag(TAG).d("加载短剧一次==${mPageNum}")
            if (list.isNotEmpty()) {
                totalDatas.addAll(list)
            }
            delay(1000)
            // Equality with mPageSize means more pages may follow, so only a shorter page
            // finishes.
            if (list.size < mPageSize) {
                Timber.tag(TAG).d("最终结果==${totalDatas.size}")
                loadAllSwitch.value = false
                saveLocal()
            } else {
                // Because the switch was set to false just before, this true is a new value and
                // the StateFlow emits it.
                loadAllSwitch.value = true
            }
        }

    /**
     * Writes each story as id, name from title, total, intro from desc, cover from coverImage,
     * categoryName and categoryId, in load order.
     */
    private fun saveLocal() {
        val list = JSONArray().apply {
            totalDatas.forEach {
                val obj = JSONObject()
                obj.put("id", it.id)
                obj.put("name", it.title)
                obj.put("total", it.total)
                obj.put("intro", it.desc)
                obj.put("cover", it.coverImage)
                obj.put("categoryName", it.categoryName)
                obj.put("categoryId", it.categoryId)
                add(obj)
            }
        }
        DjDataUtils.inputFile(list.toString()) {
            resultFlow.value = it
        }
    }

    /**
     * Clears the earlier result and restarts at page 1 before turning the switch on, so a new run
     * never mixes with old pages.
     */
    fun loadAllDrama() {
        totalDatas.clear()
        resultFlow.value = null
        mPageNum = 1
        loadAllSwitch.value = true
    }


}
