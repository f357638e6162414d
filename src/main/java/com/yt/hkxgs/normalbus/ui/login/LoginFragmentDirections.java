/*
 * Supplies the navigation action from the login screen to the main screen; it has no arguments, so
 * only its resource id is wrapped.
 */
package com.yt.hkxgs.normalbus.ui.login;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yt.hkxgs.R;

public class LoginFragmentDirections {
    private LoginFragmentDirections() {
    }

    public static NavDirections actionLoginFragmentToMainFragment() {
        return new ActionOnlyNavDirections(R.id.action_loginFragment_to_mainFragment);
    }
}
