/*
 * Builds the home screen's paged list of short-drama stories, with ad slots placed between them,
 * from two load pipelines that are started by writing to state-flow switches. loadNormalDataSwitch
 * drives a page-by-page lookup of the stories listed in cacheIds. When that lookup has no ids or
 * no more pages, maxPage becomes true and dataLoad sends later loads to searchCategorySwitch
 * instead, which pages through the feed or a category and skips stories already in cacheData.
 * Setting categoryName to a real name starts a refresh through categoryManageFlow. Both pipelines
 * share the page counters, dataLoadStateFlow and _homeListFlow, which keeps the shown rows so each
 * appended page continues the ad spacing.
 */
package com.yt.hkxgs.aext.ui.djhome

import com.android.base.bus.base.DataLoadState
import com.android.base.bus.viewmodel.BaseMViewModel
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.busmodel.DjHomeData
import com.yt.hkxgs.aext.sealed.HomeListState
import com.yt.hkxgs.normalbus.storage.BusConfData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import timber.log.Timber

class DJHomeModel : BaseMViewModel() {
    val apiReposiroty = DjHomeReposiroty()

    /**
     * Next page for the feed or category request; flowCsj moves it up after each non-empty result
     * and resets it to 1 when the source reports no more.
     */
    var page = 1

    /**
     * Page size sent only with the feed request; category requests pass just the page.
     */
    var pageSize = 18


    var pageKs = 1

    val pageSizeKs = 18


    //刷新缓存数据
    private val _homeListFlow = MutableStateFlow<List<DjHomeData>>(mutableListOf())


    //是否是是推荐
    val categoryName: MutableStateFlow<String?> = MutableStateFlow(null)
    val categoryId = MutableStateFlow(0)


    /**
     * Number of stories between ad slots; refresh and load use it as a divisor, so it must not be
     * zero.
     */
    val rows = MutableStateFlow(2)

    /**
     * Holds stories found by the id lookup while a category name is set; the category pipeline
     * drops any story whose id is already here.
     */
    val cacheData = mutableListOf<NovStory>()

    val cacheIds: MutableStateFlow<MutableList<Int>> by lazy {
        MutableStateFlow(mutableListOf())
    }

    val cacheIdsOther: MutableStateFlow<MutableList<Long>> by lazy {
        MutableStateFlow(mutableListOf())
    }

    //是否是能有热搜表
    val hotTableFlow: MutableStateFlow<Map<String, Int>> = MutableStateFlow(mapOf())
    //是否是默认的热搜表
    val defaultHotFlow = MutableStateFlow(0)


    val hisDatas = MutableStateFlow<List<NovStory>>(emptyList())


    //搜索赛选开始事件
    val searchCategorySwitch = MutableStateFlow<HomeListState>(HomeListState.Default)

    /**
     * Category or feed pipeline: each non-Default switch value starts one request, and its results
     * are always appended through load, even on Refresh.
     */
    val djDataLoadFlow = searchCategorySwitch.filter {
        it != HomeListState.Default
    }.onEach {
        dataLoadStateFlow.value = DataLoadState.Loading
    }.transformLatest {
        if (it == HomeListState.Refresh) {
            page = 1
        }
        // flowCsj never completes on its own, so this inner flow stays open until transformLatest
        // cancels it for the next switch value.
        emitAll(flowCsj())
    }.map {
        //去掉已缓存的短剧
        val unseen = mutableListOf<NovStory>()
        for (item: NovStory in it) {
            if (cacheData.find { item.id == it.id } == null) {
                unseen.add(item)
            }
        }
        unseen
    }.map {
        load(it)
    }.flowOn(Dispatchers.IO)

    var searchPage = 1


    //搜索赛选开始事件
    val loadNormalDataSwitch = MutableStateFlow<HomeListState>(HomeListState.Default)

    val laodNormalDataFlow = loadNormalDataSwitch.filter {
        it != HomeListState.Default
    }.onEach {
        dataLoadStateFlow.value = DataLoadState.Loading
    }.transformLatest {
        if (it == HomeListState.Refresh) {
            searchPage = 1
            // Clearing maxPage sends later dataLoad calls back to this id pipeline.
            maxPage = false
        }
        val stories = mutableListOf<NovStory>()
        val cacheIdsValue = cacheIds.value
        Timber.tag(TAG).d("搜索==${categoryName.value}==$cacheIdsValue")
        emitAll(callbackFlow {
            // With no ids there is nothing to look up, so this moves to the category pipeline at
            // page 1 and sends an empty list; on a Refresh that empty list replaces the shown
            // list.
            if (cacheIdsValue.isEmpty()) {
                maxPage = true
                page = 1
                dataLoad()
                trySend(stories)
            } else {
                //开始搜索
                apiReposiroty.getStoryForIds(cacheIdsValue, searchPage) { result, loadMore ->
                    if (!loadMore) {
                        maxPage = true
                    }
                    // Walking cacheIds rather than the result keeps the stories in id order; ids
                    // with no match are skipped, and a repeated id adds its story twice.
                    for (id in cacheIdsValue) {
                        result.find { it.id == id }?.let {
                            //默认不过滤
                            stories.add(it)
                        }
                    }
                    if (categoryName.value != null) {
                        //缓存
                        // The first page replaces the cache, the next ones add to it.
                        if (searchPage == 1) cacheData.clear()
                        cacheData.addAll(stories.toMutableList())
                    }
                    // The next load asks for the following page.
                    searchPage++
                    dataLoadStateFlow.value = DataLoadState.Success
                    trySend(stories)
                }
            }
            awaitClose()
        })
    }.map {
        // Reads the switch's current value, not the value that started this request, to choose
        // between replacing and appending.
        if (loadNormalDataSwitch.value == HomeListState.Refresh) {
            refresh(it)
        } else {
            load(it)
        }
    }.flowOn(Dispatchers.IO)


    val showImgAd = BusConfData.showImgAd

    //seach 分类管理
    val categoryManageFlow = categoryName.filter {
        // Drops the literal string "null" as well as null values, so neither one starts a refresh.
        it != "null"
    }.filterNotNull().onEach {
        Timber.tag(TAG).d("categoryManageFlow $it")
        dataRefresh()
    }

    /**
     * True once the id lookup has run out of pages; dataLoad then pages through the category
     * pipeline instead.
     */
    var maxPage = false


    private fun addHeadInfo(
        list: List<NovStory>,
        isRefresh: Boolean
    ): ArrayList<DjHomeData> {
        return arrayListOf()
    }


    /**
     * Wraps one repository request as a flow; the callback sends the page, then updates page and
     * the load state.
     */
    private fun flowCsj(): Flow<List<NovStory>> {
        return callbackFlow {
            val call = object : DjHomeReposiroty.StoryCall {
                override fun back(list: List<NovStory>, hasMore: Boolean) {
                    if (list.isNotEmpty()) {
                        trySend(list)
                        if (!hasMore) {
                            page = 1
                            dataLoadStateFlow.value = DataLoadState.Finish
                        } else {
                            page = page.plus(1)
                            dataLoadStateFlow.value = DataLoadState.Success
                        }
                    } else {
                        dataLoadStateFlow.value = DataLoadState.Success
                        trySend(mutableListOf())
                    }
                }
            }
            //开始加载
            val name = categoryName.value
            // A name that begins with that prefix uses the feed with page and pageSize; any other
            // name, including null, asks for categoryId.
            if (name != null && name.startsWith("推荐")) {
                //常规加载获取推荐
                apiReposiroty.getStoryFeed(page, pageSize, call)
            } else {
                //常规加载
                apiReposiroty.getStoryForCategory(categoryId.value, page, call)
            }
            // Keeps the channel open so the callback can still send after the request call has
            // returned.
            awaitClose {}
        }
    }


    fun dataRefresh() {
        loadNormalDataSwitch.value = HomeListState.Refresh
    }

    /**
     * Load equals nothing, so setting it again while the switch holds it starts the next page.
     */
    fun dataLoad() {
        // Once the id pipeline is exhausted, further pages come from the category pipeline.
        if (maxPage) {
            searchCategorySwitch.value = HomeListState.Load
        } else {
            loadNormalDataSwitch.value = HomeListState.Load
        }
    }


    //type 5 为广告位，4 为短剧条目
    private fun refresh(stories: List<NovStory>): List<DjHomeData> {
        val homeRows = addHeadInfo(hisDatas.value, true)
        Timber.tag(TAG).d("多少行有广告==${rows.value}")
        for (i in 0 until stories.size) {
            // Puts an ad before every index that is a multiple of rows, except 0; with rows 2 and
            // five stories this gives S S A S S A S.
            if (i % rows.value == 0 && i != 0) {
                Timber.d("refresh stories.size ${stories.size} rows ${rows.value}")
                if (showImgAd) {
                    homeRows.add(DjHomeData(type = 5))
                }
            }
            homeRows.add(DjHomeData(type = 4, story = stories[i]))
        }
        // Replaces the remembered list so later load calls measure the ad spacing from it.
        _homeListFlow.value = homeRows
        return homeRows
    }

    private fun load(stories: List<NovStory>): List<DjHomeData> {
        val list = arrayListOf<DjHomeData>()
        // 从后向前遍历列表
        var lastAdIndex = -1
        // Walks back from the end; after previous(), nextIndex() is the index of the element just
        // returned.
        val iterator = _homeListFlow.value.listIterator(_homeListFlow.value.size)

        while (iterator.hasPrevious()) {
            val element = iterator.previous()
            if (element.type == 5) {
                // 找到ADV
                lastAdIndex = iterator.nextIndex()
                break
            }
        }
        val distanceToEnd = (_homeListFlow.value.size - 1) - lastAdIndex
        // With no ad yet, lastAdIndex stays -1: for an empty list and rows 2, distanceToEnd is 0
        // and countNoAd is 2, so ads go before stories[2] and stories[4], the same layout refresh
        // produces.
        val countNoAd = rows.value - distanceToEnd

        //第几行有广告
        for (i in 0 until stories.size) {
            // The first ad comes after countNoAd new stories, then one every rows. Example: the
            // cached list ends S S A S S with rows 2, so distanceToEnd is 2 and countNoAd is 0.
            // The first ad goes before stories[0], giving A S0 S1 A S2 S3, two stories between
            // ads across the page seam.
            if ((i - countNoAd) % rows.value == 0 && i >= countNoAd) {
                Timber.d("load stories.size ${stories.size} rows ${rows.value}")
                if (showImgAd) list.add(DjHomeData(type = 5))
            }
            list.add(DjHomeData(type = 4, story = stories[i]))
        }
        // Adds only the new rows to the remembered list, while the caller gets back just this
        // page.
        _homeListFlow.value = _homeListFlow.value + list
        return list
    }
}
