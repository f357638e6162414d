/*
 * Checks `DJHomeModel`'s story flows against the content service started by `StubServer` before
 * each test. Rows come by category, with ads on and off, by category id, and by a cached id list.
 * Each flow is collected on an IO coroutine while the main looper is idled by hand, so model work
 * posted to the main thread can run. Rows are reduced to story ids, or "ad" for type 5.
 */
package com.yt.hkxgs.aext.ui.djhome

import android.os.Looper
import com.android.base.bus.base.DataLoadState
import com.yt.hkxgs.aext.busmodel.DjHomeData
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.normalbus.storage.BusConfData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The home story lists from the content stand-in, with an ad row every `rows`. */
@RunWith(RobolectricTestRunner::class)
class DJHomeModelTest {

    @Before
    fun start() {
        // Started before each test, so every model below loads from the same content service.
        StubServer.start()
    }

    /** The rows of the first [pages] pages, [next] asked after each. */
    private fun first(flow: Flow<List<DjHomeData>>, pages: Int = 1, next: () -> Unit = {}): List<Any> {
        // `onEach` runs before `take` counts a page, so `next` runs after every page, the last one
        // included. The pages are then joined into one row list.
        val job = GlobalScope.async(Dispatchers.IO) { flow.onEach { next() }.take(pages).toList().flatten() }
        val deadline = System.currentTimeMillis() + 10_000
        // The main looper is idled until the flow completes or ten seconds pass. If time runs out
        // first, `getCompleted` throws and the test fails.
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted().map { if (it.type == 5) "ad" else it.story!!.id }
    }

    @Test
    fun feedByCategoryAndByIds() {
        // pages of two, the next asked once a page is in (as the list does) while the switch holds Load already;
        // the ad row still every 2 stories
        val model = DJHomeModel().apply { categoryName.value = "推荐1"; pageSize = 2; maxPage = true }
        model.searchCategorySwitch.value = HomeListState.Load
        // Waits until the previous load leaves Loading before asking for the next page, as the
        // list would after a page is in.
        val next = { while (model.dataLoadStateFlow.value == DataLoadState.Loading) Thread.sleep(5); model.dataLoad() }
        // Two pages of two give 101 and 102, then an ad row before the third story, then 201 and
        // 202.
        assertEquals(listOf(101, 102, "ad", 201, 202), first(model.djDataLoadFlow, 2, next))
        // With image ads off, the same category has no ad row. The flag is set back afterwards, so
        // the tests that follow see ads again.
        BusConfData.showImgAd = false
        val noAds = DJHomeModel().apply { categoryName.value = "推荐1" }
        noAds.searchCategorySwitch.value = HomeListState.Load
        assertEquals(listOf(101, 102, 201, 202), first(noAds.djDataLoadFlow))
        BusConfData.showImgAd = true

        val byCategory = DJHomeModel()
        byCategory.categoryName.value = "悬疑"
        // With category id 2 and a Refresh, only that category's stories load.
        byCategory.categoryId.value = 2
        byCategory.searchCategorySwitch.value = HomeListState.Refresh
        assertEquals(listOf(201, 202), first(byCategory.djDataLoadFlow))

        val byIds = DJHomeModel()
        // Ids are loaded in the order given, 202 before 101, not in id order.
        byIds.cacheIds.value = mutableListOf(202, 101)
        byIds.dataRefresh()
        assertEquals(listOf(202, 101), first(byIds.laodNormalDataFlow))
    }
}
