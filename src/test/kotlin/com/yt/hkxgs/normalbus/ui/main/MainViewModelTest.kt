/*
 * Exercises MainViewModel against StubServer and the main looper. Flows are collected on an IO
 * scope into thread-safe lists, and that scope is cancelled after each test. Results delivered
 * through callbacks or StateFlows are awaited with idleUntil. loadIndexMessage must run before any
 * test that reads gameMessageValue: it starts collecting messageFlow, switches on
 * gameInfoSwitchFlow and waits for the index message to be stored.
 */
package com.yt.hkxgs.normalbus.ui.main

import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.aext.net.model.CashResult
import com.yt.hkxgs.aext.net.model.FirstComingShow
import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.room.his.DjHisData
import com.yt.hkxgs.aext.ui.djdetail.data.ReportCircleRb
import com.yt.hkxgs.aext.ui.videoplayer.data.dj.DjData
import com.yt.hkxgs.normalbus.network.idleUntil
import com.yt.hkxgs.normalbus.network.newUser
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.UserData
import com.yt.hkxgs.normalbus.ui.main.data.VideoDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import com.yt.hkxgs.aext.net.model.LookVideoModel
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/** Rewards, records and the local reading history, through MainViewModel with the stand-ins running. */
@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    /**
     * Created on first use. durationsMergeByIdAndOutliveTheViewModel builds a second instance to
     * show that the duration data is shared.
     */
    private val vm by lazy { MainViewModel() }
    /**
     * The IO dispatcher keeps collectors off the main looper that idleUntil pumps.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    @After
    fun stop() = scope.cancel()

    /**
     * A CopyOnWriteArrayList is used because collectors add from IO threads while the test reads
     * from its own thread. The list is returned at once and fills as values arrive.
     */
    private fun <T> collect(flow: Flow<T>) = CopyOnWriteArrayList<T>().also { list -> scope.launch { flow.collect { list.add(it) } } }

    private fun loadIndexMessage() {
        collect(vm.messageFlow)
        vm.gameInfoSwitchFlow.value = true
        idleUntil { vm.gameMessageValue.value != null }
    }

    @Test
    fun rewardsReachTheirCallbacksAndAFailureShowsItsMessage() {
        newUser()
        var video: LookVideoModel? = null
        vm.lookVideoPush(20, "unlock", failCall = { fail() }) { video = it }
        idleUntil { video != null }
        val balance = video!!.redBagDetail.curTotal
        // For a new user the first reward is the whole balance.
        assertTrue(video!!.redBagDetail.amount > 0 && balance == video!!.redBagDetail.amount)

        var circle: ReportCircleRb? = null
        vm.setCircleCall { circle = it }
        vm.pushCircleRb(1)
        idleUntil { circle != null }
        assertEquals(balance + circle!!.redBagIncrease, circle!!.redBagTotal)

        // the backend takes one cash choice (popShow 1), then refuses
        var chosen = 0
        vm.pushSelectCash(500) { chosen++ }
        idleUntil { chosen == 1 }
        vm.pushSelectCash(500) { chosen++ }
        // The refusal reaches the user only as this toast, not through the callback.
        idleUntil { ShadowToast.getTextOfLatestToast() == "已经选择过提现金额" }
        assertEquals(1, chosen)

        UserData.setAccess("no-such-key")
        var failed = false
        // With an unknown key, failCall runs instead of the success lambda, and the backend's
        // message is shown as a toast.
        vm.lookVideoPush(20, "unlock", failCall = { failed = true }) { fail() }
        idleUntil { failed }
        assertEquals("未知的用户，请重新登录", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theTickerAdvancesCountsLapsPausesAndResets() {
        val looper = shadowOf(Looper.getMainLooper())
        val laps = mutableListOf<Int>()
        vm.setMProgressCall { _, _ -> }
        vm.setTurnTableNumCall { laps.add(it) }
        vm.initTurnData(GameMessage.CircleRedBag.CircleDetail(timeCircle = 1, target = 3)) // 36 a tick
        vm.startProgress()
        // Eleven ticks of 36 reach 396, which passes 360, so one lap is reported. Progress then
        // restarts from zero rather than keeping the 36 left over: the next two ticks give 72, not
        // 108.
        looper.idleFor(Duration.ofMillis(1050)) // 11 ticks: the 11th passes 360
        assertEquals(listOf(1), laps)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(72f, vm.progress2, 0f)
        vm.pauseProgress()
        looper.idleFor(Duration.ofMillis(1000))
        // While paused, a further second of looper time leaves progress at 72.
        assertEquals(72f, vm.progress2, 0f)
        // resetValue reports 0 laps to the lap callback, zeroes mNum and sets progress2 to -1.
        vm.resetValue()
        assertEquals(listOf(1, 0), laps)
        assertEquals(0, vm.mNum)
        assertEquals(-1f, vm.progress2, 0f)
    }

    @Test
    fun autoCashOnlyPastTheLastSetAndTheBigRedBagOnlyAfterASuccessfulCheck() {
        newUser()
        // The balance is taken after a 3000 reward, so an automatic cash-out has something to draw
        // on.
        val balance = runBlocking { MainPageRepository().lookVideo(3000) }.redBagDetail.curTotal
        loadIndexMessage()
        val cash = collect(vm.getAutoCashFlow())
        BusLocalData.huadongNum = 20 // autoSets [5, 10, 20]
        // A value of 20 equals the last set but does not pass it, so auto cash does not start. 21
        // does pass it.
        vm.startAutoCash()
        assertFalse(vm.startAutoCash.value)
        BusLocalData.huadongNum = 21
        vm.startAutoCash()
        idleUntil { cash.isNotEmpty() }
        // One result arrives, and the remaining balance is the earlier balance less 3000.
        assertEquals(listOf(CashResult(30, balance - 3000)), cash)

        val bags = collect(vm.bigRdbagCheckFlow)
        val key = UserData.getAccessKey()
        // With an unknown key the check fails and the switch falls back to false with no bag
        // emitted. With the real key restored, exactly one bag arrives, and its total equals the
        // balance.
        UserData.setAccess("no-such-key")
        vm.bigRedbagSwitch.value = true
        idleUntil { !vm.bigRedbagSwitch.value }
        UserData.setAccess(key)
        vm.bigRedbagSwitch.value = true
        idleUntil { bags.isNotEmpty() }
        assertEquals(balance, bags.single().redBagTotal)
    }

    @Test
    fun aStorysStepIsReportedOnce() {
        newUser()
        val reports = AtomicInteger()
        val server = StubServer.start()
        val path = "/bubuduo-hkxgs/game/pushHit" // counted here instead of the backend stand-in
        // Each request is counted and answered with code 0, so the call looks successful to the
        // app.
        server.createContext(path) { ex ->
            reports.incrementAndGet()
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { it.write("""{"code":0,"result":{}}""".toByteArray()) }
        }
        try {
            // Two calls for the same story and step are reported once. A new step is reported
            // again, which gives 2 reports.
            repeat(2) { vm.pushHit("101", 1, "灯塔下的小猫") }
            vm.pushHit("101", 2, "灯塔下的小猫")
            idleUntil { reports.get() >= 2 }
            // The pause leaves time for a late third report to arrive before the assertion
            // requires exactly 2.
            Thread.sleep(500)
            assertEquals(2, reports.get())
        } finally {
            // The counting handler is removed in finally so it does not stay on the shared server.
            server.removeContext(path)
        }
    }

    @Test
    fun historyKeepsOneRowPerStoryCappedAndTheHomeListShorter() {
        // At most 3 rows are kept, and the home list shows 2 of them.
        vm.gameMessageValue.value = GameMessage(maxHistory = 3, homeHistoryVideo = 2)
        // Rows are added only after the history load has completed.
        idleUntil { vm.getDjHisDataFlow().isCompleted }
        var time = 0L
        // Every row gets a larger hisTime than the one before. By default add waits until the row
        // heads the list.
        fun add(id: String, wait: Boolean = true) {
            vm.addHData(DjHisData(hisTime = ++time, djData = DjData(id = id)))
            if (wait) idleUntil { vm.djHistoryList.value.firstOrNull()?.djData?.id == id }
        }
        // Re-adding "1" does not bring it to the front, so that call does not wait. The list runs
        // "1", then "2","1", then "3","2","1", and "4" pushes "1" out past the cap of 3.
        add("1"); add("2"); add("1", wait = false); add("3"); add("4")
        assertEquals(listOf("4", "3", "2"), vm.djHistoryList.value.map { it.djData.id })
        assertEquals(listOf("4", "3"), vm.getHomeHistoryVideo().map { it.djData.id })
    }

    @Test
    fun durationsMergeByIdAndOutliveTheViewModel() {
        vm.addDurationData(VideoDuration("101", 30))
        vm.addDurationData(VideoDuration("102", 5))
        vm.addDurationData(VideoDuration("101", 15))
        val next = MainViewModel()
        // Both durations for "101" add up, 30 + 15 = 45. A new ViewModel sees the sum and two ids,
        // so this data is not held by a single instance.
        assertEquals(45L, next.findVideoData("101")?.addDuration)
        assertEquals(2, next.getDjDrationListFlow().value.size)
    }

    @Test
    fun recommendationsIntrosAndTheFirstStoryFollowTheIndexMessage() {
        newUser()
        loadIndexMessage()
        BusLocalData.sexType = 1
        // the tab lists' first then second ids (推荐3 only), then 推荐1, without repeats
        assertEquals(listOf("101", "202", "102", "201"), vm.getRecommendForSex())
        assertEquals(listOf("202", "101", "102"), vm.getOtherRecommendForSex())
        assertEquals("古言、幻想、宫斗", vm.getSexNvIntro())

        val message = vm.gameMessageValue.value!!
        // copy() keeps the loaded message and replaces only the category order and the
        // first-coming rule.
        vm.gameMessageValue.value = message.copy(
            sexRecommendCsj = message.sexRecommendCsj.copy(categorySort1 = listOf("推荐1", "都市", "战神", "逆袭")),
            firstComingShow = FirstComingShow(
                true, FirstComingShow.Condition("2024-01-01", listOf(5)),
                mapOf("201" to listOf("hkxgsvivo"), "202" to listOf("hkxgs"), "203" to listOf("hkxgsoppo"))
            )
        )
        assertEquals("战神、逆袭", vm.getSexNanIntro())
        AppInfoData.oldChannel = "hkxgsoppo"
        UserData.setUserId("100005")
        // With the same message and old channel, user id 100005 gets story "202" and 100006 gets
        // an empty string, so the choice depends on the user id.
        assertEquals("202", vm.manageCheckFirst())
        UserData.setUserId("100006")
        assertEquals("", vm.manageCheckFirst())
    }

    @Test
    fun loadAllDramaExportsEveryStoryWithTheRenamedFields() {
        StubServer.start()
        // The export runs only while loadAllFlow is being collected.
        collect(vm.loadAllFlow)
        vm.mPageSize = 3 // two pages
        vm.loadAllDrama()
        // When the export finishes, resultFlow holds the path of the written file.
        idleUntil { vm.getResultFlow().value != null }
        val exported = JSON.parseArray(File(vm.getResultFlow().value!!).readText(), JSONObject::class.java)
        val stories = JSON.parseObject(File("stubs/data/content.json").readText()).getJSONArray("stories")
        // The export must list every source story in the same order. Each story's title appears as
        // name and its desc as intro.
        assertEquals(
            stories.map { (it as JSONObject).run { listOf(getInteger("id"), getString("title"), getString("desc")) } },
            exported.map { listOf(it.getInteger("id"), it.getString("name"), it.getString("intro")) }
        )
    }
}
