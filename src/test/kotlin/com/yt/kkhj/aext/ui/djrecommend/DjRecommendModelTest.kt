/*
 * Drives DjRecommendModel by setting its trigger state (cacheIds, loadNormalDataSwitch,
 * djLoadSwtich) and taking the first value of the matching result flow. Each taken value gives the
 * dramas produced for that trigger. After the paged loads, the test reads dataLoadStateFlow, so
 * the state must be set by the time the page is emitted.
 */
package com.yt.kkhj.aext.ui.djrecommend

import com.android.base.bus.base.DataLoadState
import com.yt.hkxgs.aext.sealed.HomeListState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recommended dramas from the drama SDK stand-in, cached ids first, then page by page. */
@RunWith(RobolectricTestRunner::class)
class DjRecommendModelTest {

    @Test
    fun mergesCachedIdsThenPagesToAShortLastPage() = runBlocking {
        val model = DjRecommendModel()
        // 105 appears twice; the expected result keeps the first order and drops the repeat: [105,
        // 103].
        model.cacheIds.value = listOf(105L, 103L, 105L)
        model.loadNormalDataSwitch.value = true
        assertEquals(listOf(105L, 103L), model.laodNormalDataFlow.first().map { it.id })

        // With page 3, Refresh must give ids 101 to 118. The next Load must give only 119 and 120,
        // and that short page ends paging with Finish.
        model.page = 3
        model.djLoadSwtich.value = HomeListState.Refresh
        // The first element of the emitted pair is the drama list; the second element is not
        // checked here.
        assertEquals((101L..118L).toList(), model.djLoadFlow.first().first.map { it.id })
        model.djLoadSwtich.value = HomeListState.Load
        assertEquals(listOf(119L, 120L), model.djLoadFlow.first().first.map { it.id })
        assertEquals(DataLoadState.Finish, model.dataLoadStateFlow.value)
        // a page the SDK refuses keeps its error
        model.page = 0
        model.djLoadSwtich.value = HomeListState.Load
        // The emitted value is ignored; waiting for it ensures the load has finished before its
        // state is read.
        model.djLoadFlow.first()
        assertEquals(DataLoadState.Error, model.dataLoadStateFlow.value)
    }
}
