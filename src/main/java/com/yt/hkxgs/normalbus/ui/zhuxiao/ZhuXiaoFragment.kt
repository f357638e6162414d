/*
 * Offers account cancellation: the confirm button clears UserData and navigates to the splash,
 * where the start-up strategy runs again. A long press on the notice text opens EasterAggFragment,
 * and back steps up the navigation stack.
 */
package com.yt.hkxgs.normalbus.ui.zhuxiao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.base.expend.FragmentExp.findNavControllerSafely
import com.android.base.expend.MView.clickWithTrigger
import com.yt.hkxgs.R
import com.yt.hkxgs.databinding.FragmentZhuxiaoBinding
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.storage.UserData

/**
 * Account cancellation: the signed-in user is cleared and the app starts again at the splash. A
 * long press on the notice opens the hidden page.
 */
class ZhuXiaoFragment : BasePageFragment<FragmentZhuxiaoBinding>() {

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentZhuxiaoBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.tvSure.clickWithTrigger {
            // User data is cleared before navigating, so the splash starts from a signed-out
            // state.
            UserData.clear()
            findNavControllerSafely(fragmentId())?.navigate(R.id.action_zhuXiaoFragment_to_splashFragment)
        }
        mBinding.tvContent.setOnLongClickListener {
            findNavControllerSafely(fragmentId())?.navigate(ZhuXiaoFragmentDirections.actionZhuXiaoFragmentToEasterAggFragment())
            // Returning true consumes the long press, so the same touch does not also count as a
            // click.
            true
        }
    }

    override fun handleBack() {
        // Replaces the base page's back handling with a plain step up the navigation stack.
        findNavControllerSafely(fragmentId())?.navigateUp()
    }

    override fun fragmentId() = R.id.zhuXiaoFragment
}
