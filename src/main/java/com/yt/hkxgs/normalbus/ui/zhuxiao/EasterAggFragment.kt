/*
 * Binds two switches to LocalSPData flags, so the hidden page turns the app's logging and the ad
 * layer's logging on or off, writing each change straight to LocalSPData.
 */
package com.yt.hkxgs.normalbus.ui.zhuxiao

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yt.hkxgs.databinding.FragmentEasterAggBinding
import com.yt.hkxgs.normalbus.base.BasePageFragment
import com.yt.hkxgs.normalbus.storage.LocalSPData

/** The hidden page: switches for the app's log and the ad layer's log. */
class EasterAggFragment : BasePageFragment<FragmentEasterAggBinding>() {

    override fun setPageViewTag(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FragmentEasterAggBinding.inflate(inflater, container, false)

    override fun onViewMCreated(view: View, savedInstanceState: Bundle?) {
        mBackPressedCallback.isEnabled = false
        // The stored values are set before the listeners are attached, so this first setup writes
        // nothing back.
        mBinding.swAppLog.isChecked = LocalSPData.isShowAppLog
        mBinding.swAdLog.isChecked = LocalSPData.isShowAdLog
        mBinding.swAppLog.setOnCheckedChangeListener { _, on -> LocalSPData.isShowAppLog = on }
        mBinding.swAdLog.setOnCheckedChangeListener { _, on -> LocalSPData.isShowAdLog = on }
    }
}
