package com.yt.hkxgs.aext.ui.djhome

import android.os.Looper
import com.yt.hkxgs.aext.busmodel.DjHomeData
import com.yt.hkxgs.aext.sealed.HomeListState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** J5: the home story lists from the content stand-in, with an ad row every `rows`. */
@RunWith(RobolectricTestRunner::class)
class DJHomeModelTest {

    @Before
    fun start() {
        StubServer.start()
    }

    private fun first(flow: Flow<List<DjHomeData>>): List<Any> {
        val job = GlobalScope.async(Dispatchers.IO) { flow.first() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!job.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return job.getCompleted().map { if (it.type == 5) "ad" else it.d3!!.id }
    }

    @Test
    fun feedByCategoryAndByIds() {
        val model = DJHomeModel()
        model.categoryName.value = "推荐1"
        model.searchCategorySwitch.value = HomeListState.Load
        assertEquals(listOf(101, 102, "ad", 201, 202), first(model.djDataLoadFlow))

        val byCategory = DJHomeModel()
        byCategory.categoryName.value = "悬疑"
        byCategory.categoryId.value = 2
        byCategory.searchCategorySwitch.value = HomeListState.Refresh
        assertEquals(listOf(201, 202), first(byCategory.djDataLoadFlow))

        val byIds = DJHomeModel()
        byIds.cacheIds.value = mutableListOf(202, 101)
        byIds.dataRefresh()
        assertEquals(listOf(202, 101), first(byIds.laodNormalDataFlow))
    }
}
