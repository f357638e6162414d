/*
 * Supplies the one navigation action leaving the ZhuXiao screen, an argument-free wrapper around
 * its action resource id.
 */
package com.yt.hkxgs.normalbus.ui.zhuxiao;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yt.hkxgs.R;

public class ZhuXiaoFragmentDirections {
    private ZhuXiaoFragmentDirections() {
    }

    public static NavDirections actionZhuXiaoFragmentToEasterAggFragment() {
        return new ActionOnlyNavDirections(R.id.action_zhuXiaoFragment_to_easterAggFragment);
    }
}
