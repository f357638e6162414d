/*
 * Walks a story through the reader in Robolectric. The story opens from the home list, its reader
 * activity is built from the started intent, and pages turn until the chapter 2 locker shows.
 * `openStory` returns the activity controller, `turn` waits for a new page object, and `toTheLock`
 * draws the page so that the locker view is hosted. The tests then unlock through a rewarded
 * video, trigger the auto-withdraw pop, and run the turntable until the day's reward cap. They
 * also cover a video closed early, the cash and share buttons, and the collectors set up again
 * after the reader's view is rebuilt.
 */
package com.yt.hkxgs.aext.ui.djdetail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.djx.proguard2.client.ReaderClient
import com.bytedance.sdk.nov.core.reader.NovReaderActivity
import com.yt.hkxgs.MainActivity
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.helper.BusLocalData
import com.yt.hkxgs.aext.ui.djdetail.view.LockerView
import com.yt.hkxgs.find
import com.yt.hkxgs.idle
import com.yt.hkxgs.mainPage
import com.yt.hkxgs.normalbus.ui.main.MainPageRepository
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import com.yt.hkxgs.normalbus.weights.dialogfragment.Popup
import com.yt.hkxgs.reach
import com.yt.hkxgs.runUntil
import com.yt.hkxgs.signedIn
import com.yt.hkxgs.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** A story read in the reader as the app joins it, with the stand-ins (the video plays 15 s). */
@RunWith(RobolectricTestRunner::class)
class ReaderScreenTest {

    /** The first story of the home list (灯塔下的小猫, only chapter 1 free), opened as a user taps it. */
    private fun openStory(activity: MainActivity): ActivityController<NovReaderActivity> {
        // Home is read from the current main screen, so a second call after returning from the
        // reader finds the list again.
        val home = activity.mainPage(0)
        runUntil { home.childFragmentManager.fragments.any { it.isResumed } }
        val list = home.childFragmentManager.fragments.first { it.isResumed }.requireView().find<RecyclerView>(R.id.recycler)
        runUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val reader = activity.reach(R.id.readerFragment) as ReaderFragment
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The fragment starts the reader activity through the application, and that intent is what
        // the controller below builds from.
        runUntil { app.peekNextStartedActivity() != null }
        val controller = Robolectric.buildActivity(NovReaderActivity::class.java, app.nextStartedActivity).setup()
        // The story is ready once the client has laid out pages and the fragment's progress view
        // is attached to a parent.
        runUntil { controller.get().client.state.pages.isNotEmpty() && reader.funView?.parent != null }
        return controller
    }

    /** A page turned, once the next page shows. */
    private fun turn(client: ReaderClient, forward: Boolean) {
        // Compared by identity, so the wait ends only when a different page object is current,
        // even if it holds equal data.
        val from = client.state.currentPageData
        // A turn the client refuses fails here instead of looping in the wait.
        assertTrue(client.turn(forward))
        runUntil { client.state.currentPageData !== from }
    }

    /** Turns to chapter 2, locked by the app: its locker shows. */
    private fun toTheLock(controller: ActivityController<NovReaderActivity>): LockerView {
        val client = controller.get().client
        // Turns forward while on chapter index 0, so it stops on the first page of chapter index
        // 1, which the locker titles as chapter 2.
        while (client.chapter == 0) turn(client, true)
        // the page as the screen draws it: the locker's view is hosted on it
        val pageView = client.pager.pageView
        // `Bitmap.createBitmap` rejects a zero width or height, so an unmeasured page still draws
        // into at least a 1×1 bitmap.
        pageView.draw(Canvas(Bitmap.createBitmap(maxOf(pageView.width, 1), maxOf(pageView.height, 1), Bitmap.Config.ARGB_8888)))
        return client.config.lockerView as LockerView
    }

    /**
     * Takes any `FragmentActivity`, because the reader's pops show on the reader activity, not on
     * the main one.
     */
    private fun popup(activity: androidx.fragment.app.FragmentActivity) = activity.supportFragmentManager.findFragmentByTag("Popup") as Popup?

    @Test
    fun unlockThroughTheVideoTurntableLapAndBackToTheShelf() {
        val caught = mutableListOf<Throwable>()
        Thread.currentThread().uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> caught += e }
        val activity = signedIn()
        val controller = openStory(activity)
        val reader = activity.reach(R.id.readerFragment) as ReaderFragment
        val locker = toTheLock(controller)
        assertEquals("灯塔下的小猫·第2章", locker.textTitle!!.text.toString())
        assertEquals("看3个视频，解锁后面的章节", locker.textTips!!.text.toString())
        // The reward shown on the locker is only checked to fall between 1000 and 2000 coins.
        assertTrue(locker.textMoney!!.text.toString().toLong() in 1000..2000)
        // A lock line on the state means the client is still holding chapter 2 back.
        assertTrue(controller.get().client.state.getLockLine() != null)

        // the rewarded video, the backend's reward, the happy-receive pop, then the chapter opens
        val before = runBlocking { MainPageRepository().getIndexMessage() }.userAmount
        tap(locker.unlockButton)
        runUntil { popup(controller.get())?.view?.findViewById<View>(R.id.tv_num) != null }
        assertTrue(runBlocking { MainPageRepository().getIndexMessage() }.userAmount > before)
        tap(popup(controller.get())!!.requireView().find(R.id.tv_btn))
        runUntil { controller.get().client.state.getLockLine() == null }
        // The fragment's own lock record for chapter 2 is cleared too, not only the client's lock
        // line.
        assertFalse(reader.viewModel.getLockState(2))

        // the swipes reach an autoSets value (5): the automatic withdrawal of an affordable option shows
        runBlocking { MainPageRepository().lookVideo(3000) }
        // Set one below 5, so the single backward turn brings the swipe count to 5.
        BusLocalData.huadongNum = 4
        turn(controller.get().client, false)
        runUntil { popup(controller.get())?.view?.findViewById<TextView>(R.id.tv_money)?.text == "0.30元" }
        tap(popup(controller.get())!!.requireView().find(R.id.tv_btn))

        // reading turns the turntable; each full lap reports its red bag, the label counts the laps (target 5).
        // 18 laps are already reported today (the stand-in pays 20 a day): lap 2 is the day's last
        runBlocking { repeat(18) { MainPageRepository().pushCircleRbFun(0) } }
        val progress = reader.funView!!.progresView
        val reward = progress.findViewById<TextView>(R.id.tv_animation)!!
        for (lap in 1..2) {
            // Cleared before each lap, so the wait only ends on a reward text set after this
            // point.
            reward.text = ""
            runUntil { reward.text.startsWith("+") }
            assertEquals("+200", reward.text.toString())
            // Lap 1 is the 19th report today and shows its count of the target. Lap 2 is the 20th,
            // the day's last, so the label switches to the next-day text.
            assertEquals(if (lap == 1) "1/5" else "明日再来", progress.findViewById<TextView>(R.id.tv_lun_num)!!.text.toString())
        }
        // the turntable stops: more than a lap later it has paid nothing more, and nothing was thrown
        reward.text = ""
        // Twelve idle passes, taken as longer than a lap, leave the cleared text empty if nothing
        // more was paid.
        repeat(12) { idle() }
        assertEquals("", reward.text.toString())
        assertFalse(reader.mainViewModel.canGoCircular)
        assertEquals(emptyList<Throwable>(), caught)

        // back: the favourite pop, "add", and the story is on the shelf
        controller.get().onBackPressed()
        runUntil { popup(controller.get())?.isResumed == true }
        tap(popup(controller.get())!!.requireView().find(R.id.iv_add))
        // Choosing add ends the reader activity.
        assertTrue(controller.get().isFinishing)
        // The controller's lifecycle is finished by hand, because finishing alone does not destroy
        // the activity under Robolectric.
        controller.pause().stop().destroy()
        var favourites = emptyList<NovStory>()
        // The favourites request is issued again each poll until the story shows up on the
        // service.
        runUntil {
            NovSdk.service().getStoryFavorite(1, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: NovOthers?) { favourites = data }
                override fun onError(code: Int, msg: String?) {}
            })
            favourites.isNotEmpty()
        }
        val shelf = activity.mainPage(1).requireView().find<RecyclerView>(R.id.recycler)
        runUntil { shelf.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tv_title)?.text == "灯塔下的小猫" }

        // opened again: the backend's unlock list keeps chapter 2 open; the day's turntable stays stopped
        val again = openStory(activity)
        val second = activity.reach(R.id.readerFragment) as ReaderFragment
        // The second reader reads its unlock state from the backend, so the wait lasts until
        // chapter 2 reports open.
        runUntil { !second.viewModel.getLockState(2) }
        toTheLock(again)
        assertEquals(null, again.get().client.state.getLockLine())
        // If the turntable moved, the progress value would change across the idle passes below.
        val stoppedAt = second.mainViewModel.progress2
        repeat(12) { idle() }
        assertEquals(stoppedAt, second.mainViewModel.progress2)
        assertEquals("明日再来", second.funView!!.progresView.findViewById<TextView>(R.id.tv_lun_num)!!.text.toString())
        assertEquals(emptyList<Throwable>(), caught)
    }

    @Test
    fun aVideoClosedEarlyKeepsTheLockAndTheCashAndShareButtonsLeaveTheReader() {
        val activity = signedIn()
        var controller = openStory(activity)
        val reader = activity.reach(R.id.readerFragment) as ReaderFragment
        val locker = toTheLock(controller)
        tap(locker.unlockButton)
        // Ending the reader while the video plays counts as a video not watched to the end, and
        // the toast says so.
        controller.get().finish()
        runUntil { ShadowToast.getTextOfLatestToast() == "视频没有看完，章节未解锁" }
        // the closing reader has no room for another video: the ad's error is shown and ends the unlock
        tap(locker.unlockButton)
        // The second video has no activity to show in, so the ad's error text becomes the toast
        // and chapter 2 stays locked.
        runUntil { ShadowToast.getTextOfLatestToast() == "no activity to show in" }
        assertTrue(reader.viewModel.getLockState(2))
        controller.pause().stop().destroy()

        // cash: the reader closes and the main screen shows page 2
        controller = openStory(activity)
        // Tapping the progress view takes the cash route: the reader finishes and the main view
        // model selects page 2.
        tap((activity.reach(R.id.readerFragment) as ReaderFragment).funView!!.progresView)
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        val main = ViewModelProvider(activity)[MainViewModel::class.java]
        runUntil { main.getTabPageSelect().value == 2 }

        // share: the reader closes and the invite page opens
        main.goPageHome()
        controller = openStory(activity)
        tap((activity.reach(R.id.readerFragment) as ReaderFragment).funView!!.mBind.ivShare)
        assertTrue(controller.get().isFinishing)
        // The share route finishes the reader and opens the invite page in the main activity.
        activity.reach(R.id.inviteFragment)
        controller.pause().stop().destroy()

        // back from the invite page, the reader's view is made anew and collects with one set of collectors
        activity.onBackPressedDispatcher.onBackPressed()
        val back = activity.reach(R.id.readerFragment) as ReaderFragment
        // Once a collector subscribes, the count must be exactly one. Collectors left over from
        // the earlier view would make it two.
        runUntil { back.viewModel.errorFlow.subscriptionCount.value > 0 }
        assertEquals(1, back.viewModel.errorFlow.subscriptionCount.value)
    }
}
