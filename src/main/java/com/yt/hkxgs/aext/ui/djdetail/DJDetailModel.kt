/*
 * The reader's model. Setting a non-zero story id in dataSwitchFlow triggers a backend fetch of
 * that story's unlocked chapters. Because it is a StateFlow, setting the same id again does not
 * fetch. The fetched chapters fill unlockData, which getLockState and addUnlockData read and
 * extend. pushVideoFlow reports reading time measured between successive reports, and pushUnLock
 * asks the backend to unlock chapters, reporting the outcome through callbacks.
 */
package com.yt.hkxgs.aext.ui.djdetail

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.android.base.bus.viewmodel.BaseMViewModel
import com.yt.hkxgs.aext.net.model.UnlockResult
import com.yt.hkxgs.normalbus.ui.main.ApiResultEnum
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * The reader screen's model: the story open ([dataSwitchFlow], 0 for none), the chapters of it
 * the backend has unlocked for the user ([unlockData]), which decide the locks, the unlock itself
 * and the reading report.
 */
class DJDetailModel : BaseMViewModel() {
    private val repository = MainPageRepository()
    /**
     * 0 means no report has been sent yet. It holds an elapsedRealtime value in milliseconds.
     */
    private var lastPush = 0L

    val dataSwitchFlow = MutableStateFlow(0L)

    /** The message of a failed load of the unlocked chapters; null when there is none. */
    val errorFlow = MutableStateFlow<String?>(null)

    /**
     * Shared by the fetch, the lock check and local additions. Each new story's fetch clears it.
     */
    val unlockData = mutableListOf<Int>()

    /** The backend's unlocked chapters of each story opened, as they arrive. */
    val unlockDataFlow = dataSwitchFlow.filter { it != 0L }.map { id ->
        val result = repository.unlockList(id)
        // A failed fetch posts its message, but the list is still replaced with whatever
        // result.list holds.
        if (result.result.state != ApiResultEnum.success.name) errorFlow.value = result.result.message
        unlockData.clear()
        unlockData.addAll(result.list)
        result.list
    }

    /** Reports the story read, with the seconds since the last report (a chapter's reading). */
    val pushVideoFlow = flow {
        val now = SystemClock.elapsedRealtime()
        // The first report sends 0. After that, a last report at 20000 ms and now at 65000 ms give
        // 45 seconds.
        val seconds = if (lastPush == 0L) 0L else (now - lastPush) / 1000
        lastPush = now
        // The current story id is sent as a string, with the other arguments passed as they stand.
        emit(repository.videoPush("阅读", dataSwitchFlow.value.toString(), seconds, "48"))
    }

    init {
        // Collected in the view-model scope from creation, so unlocks load without a UI collector.
        // The filter skips the initial 0.
        unlockDataFlow.launchIn(viewModelScope)
    }

    /** True while chapter [chapter] is locked: the backend has not unlocked it. */
    fun getLockState(chapter: Int) = chapter !in unlockData

    fun addUnlockData(chapters: List<Int>) {
        // Chapters already held are skipped. Duplicates inside chapters are checked only against
        // the list as it was, so [3, 3] added to an empty list gives [3, 3].
        unlockData.addAll(chapters.filter { it !in unlockData })
    }

    /** Unlocks [chapters] of story [storyId] on the backend: [success] gets the result, [fail] the message of a failure. */
    fun pushUnLock(storyId: Int, chapters: List<Int>, fail: (String) -> Unit, success: (UnlockResult) -> Unit) {
        // launchUI's first lambda receives a thrown error, and its displayMessage goes to fail.
        launchUI({ fail(it.displayMessage) }) {
            val result = repository.pushUnlock(storyId.toLong(), chapters)
            // A non-success state with a null message reaches fail as an empty string.
            if (result.result.state == ApiResultEnum.success.name) success(result) else fail(result.result.message.orEmpty())
        }
    }
}
