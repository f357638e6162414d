/*
 * Data source for the home screen. Its two suspend methods pass the service calls through apiCall,
 * with shared headers and params. The other methods wrap NovSdk callback requests for categories,
 * stories by category, stories by ids and the story feed, and they turn any SDK error into an
 * empty list with hasMore false. If NovSdk.service() returns null, the safe call skips the
 * request, so the callback is never invoked and a caller waiting on it gets no result.
 */
package com.yt.hkxgs.aext.ui.djhome

import com.android.base.bus.viewmodel.BaseMRepository
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.net.loader.GameLoader
import com.yt.hkxgs.aext.net.model.UserReward
import com.yt.hkxgs.normalbus.network.base.Headers
import com.yt.hkxgs.normalbus.network.base.Params
import timber.log.Timber

class DjHomeReposiroty : BaseMRepository() {
    suspend fun newUserReward(): UserReward {
        return apiCall {
            GameLoader.service.newUserReward(Headers.headers(), Params.instance().params())
        }
    }

    suspend fun selectSex(type: Int): Any {
        return apiCall {
            GameLoader.service.selectSex(Headers.headers(), Params.instance().put("type", type).params())
        }
    }

    fun getStoryCategorys(categoryCall:(List<NovCategory>) -> Unit) {
        NovSdk.service()?.requestCategoryList(object : INovCallback<List<NovCategory>> {
            override fun onSuccess(data: List<NovCategory>, others: NovOthers?) {
                categoryCall.invoke(data)
            }

            override fun onError(code: Int, msg: String?) {
                // Failure looks the same as an empty category list, so callers cannot tell the two
                // apart.
                categoryCall.invoke(emptyList())
            }

        })
    }

    fun getStoryForCategory(categoryId: Int, page: Int, storyCall: StoryCall) {
        Timber.d("分类id搜索==${categoryId}")
        NovSdk.service()?.requestStoryByCategory(
            categoryId,
            page,
            object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: NovOthers?) {
                    // hasMore is true only when others is non-null and its hasMore is true; a null
                    // others is treated as having no further page.
                    storyCall.back(data, others?.hasMore == true)
                }

                override fun onError(code: Int, msg: String?) {
                    storyCall.back(emptyList(), false)
                }
            })
    }

    fun getStoryForIds(ids: List<Int>, page: Int,storyCall:(List<NovStory>,Boolean) -> Unit) {
        // An empty id list returns an empty result with hasMore false at once, on the caller's
        // thread, without asking the SDK.
        if (ids.isEmpty()) {
            storyCall.invoke(emptyList(),false)
            return
        }
        NovSdk.service()?.requestStoryByIds(
            ids,
            page,
            object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: NovOthers?) {
                    Timber.d("搜索结果==${data.size}=${others?.hasMore}")
                    storyCall.invoke(data, others?.hasMore == true)
                }

                override fun onError(code: Int, msg: String?) {
                    storyCall.invoke(emptyList(),false)
                }
            })
    }

    fun getStoryFeed(page: Int, pageSize: Int, call: StoryCall) {
        Timber.d("精选列表结果1====${page}")
        // The SDK takes pageSize before page, the reverse of this method's own parameter order.
        NovSdk.service()?.requestStoryFeed(pageSize, page, object : INovCallback<List<NovStory>> {
            override fun onSuccess(data: List<NovStory>, others: NovOthers?) {
                call.back(data, others?.hasMore == true)
                Timber.d("精选列表结果==${data.size}")
            }

            override fun onError(code: Int, msg: String?) {
                call.back(emptyList(), false)
                Timber.d("精选列表结果失败==${msg}")
            }

        })
    }

    /**
     * Callback used by the category and feed requests; getStoryForIds takes a lambda with the same
     * two parameters instead.
     */
    interface StoryCall {
        fun back(data: List<NovStory>, hasMore: Boolean)
    }
}
