/*
 * The hot-search row fills from the activity's MainViewModel message once it is non-null. Tapping
 * a hot word runs the same search as the button. search writes the query into the text field,
 * sends it to NovSdk, and passes the stories to the result adapter. Tapping a result navigates to
 * the reader with the story under "data". The favorite action calls storyFavorite with the story
 * id. Every service call goes through answer, which sends success to a lambda and any error
 * message to a toast.
 */
package com.yt.hkxgs.aext.ui.djsearch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.android.base.helper.Toast
import com.android.base.view.RecyclerView
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovOthers
import com.yt.hkxgs.R
import com.yt.hkxgs.aext.ui.djsearch.adapter.DjSearchHolder
import com.yt.hkxgs.aext.ui.djsearch.adapter.DjSearchHotHolder
import com.yt.hkxgs.databinding.FragmentDjSearchBinding
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.ui.main.MainViewModel
import kotlinx.coroutines.flow.filterNotNull

/**
 * The search page: the hot searches of the index message (a tap searches one), a query searched by
 * title on the content service, and its results: a tap opens the reader, "追" puts the story on
 * the bookshelf. Failures (an empty query among them) show the service's message.
 */
class DjSearchFragment : BasePageFragment<FragmentDjSearchBinding>() {
    private val mainViewModel: MainViewModel by activityViewModels()

    private val hotAdapter = object : RecyclerView.Adapter<DjSearchHotHolder>() {
        // Each hot holder hands its tapped text to search.
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
            DjSearchHotHolder(parent, R.layout.layout_item_search_hot).apply { clickCall = ::search }
    }

    private val resultAdapter = object : RecyclerView.Adapter<DjSearchHolder>() {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) =
            DjSearchHolder(parent, R.layout.layout_item_search_dj).apply {
                clickCall = {
                    findNavControllerSafely(fragmentId())
                        ?.navigate(R.id.action_djSearchFragment_to_readerFragment, Bundle().apply { putSerializable("data", it) })
                }
                // A toast confirms success; a failure shows the service's message through answer.
                zhuiCall = { NovSdk.service().storyFavorite(it.id, answer { Toast.show(mActivity.getString(R.string.str_search_added)) }) }
            }
    }

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentDjSearchBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        // Horizontal, so the hot words sit in one scrolling row.
        mBinding.rvHot.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        mBinding.rvHot.adapter = hotAdapter
        mBinding.rvResult.layoutManager = LinearLayoutManager(mActivity)
        mBinding.rvResult.adapter = resultAdapter
        mBinding.ivBack.clickWithTrigger { handleBack() }
        mBinding.tvSearch.clickWithTrigger { search(mBinding.etSearch.text.toString().trim()) }
        // Tied to the view's lifecycle, so collection ends with the view and pauses while it is
        // stopped; filterNotNull skips null values until a message arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            mainViewModel.getGameMessageValue().filterNotNull().collect { hotAdapter.setData(it.hotSearch) }
        }
    }

    private fun search(query: String) {
        // Writing the query back into the field shows a tapped hot word as the current search.
        mBinding.etSearch.setText(query)
        NovSdk.service().searchStory(query, false, 1, answer { stories ->
            resultAdapter.setData(stories)
            if (stories.isEmpty()) Toast.show(mActivity.getString(R.string.str_search_none))
        })
    }

    /** A callback that hands the data to [ok] and shows the message of a failure. */
    private fun <T> answer(ok: (T) -> Unit) = object : INovCallback<T> {
        override fun onSuccess(data: T, others: NovOthers?) = ok(data)
        // msg may be null; it goes to the toast as given.
        override fun onError(code: Int, msg: String?) = Toast.show(msg)
    }

    override fun handleBack() {
        // Does nothing when no NavController is found.
        findNavControllerSafely(fragmentId())?.navigateUp()
    }

    /**
     * The destination id that both navigation and back use to find this page's NavController.
     */
    override fun fragmentId() = R.id.djSearchFragment

    override fun setPageName() = "搜索页"
}
