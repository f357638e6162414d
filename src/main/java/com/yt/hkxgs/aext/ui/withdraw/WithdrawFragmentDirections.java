/*
 * Static factories for the withdraw page's two navigation actions; each wraps only an action id in
 * ActionOnlyNavDirections, whose argument bundle is empty. The private constructor leaves no way
 * to make an instance.
 */
package com.yt.hkxgs.aext.ui.withdraw;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yt.hkxgs.R;

/** The withdraw page's actions: the customer-service page and the withdraw history, neither with arguments. */
public class WithdrawFragmentDirections {
    private WithdrawFragmentDirections() {
    }

    public static NavDirections actionWithdrawFragmentToWithdrawKfFragment() {
        return new ActionOnlyNavDirections(R.id.action_withdrawFragment_to_withdrawKfFragment);
    }

    public static NavDirections actionWithdrawFragmentToQwWithdrawHistoryFragment() {
        return new ActionOnlyNavDirections(R.id.action_withdrawFragment_to_qwWithdrawHistoryFragment);
    }
}
