/*
 * Provides the one navigation action from the splash screen to the login screen. It carries an
 * optional fromHome flag in a map, and getArguments turns that map into a Bundle, putting in false
 * when the flag was never set.
 */
package com.yt.hkxgs.normalbus.ui.splash;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.yt.hkxgs.R;

import java.util.HashMap;

public class SplashFragmentDirections {
    private SplashFragmentDirections() {
    }

    public static ActionSplashFragmentToLoginFragment actionSplashFragmentToLoginFragment() {
        return new ActionSplashFragmentToLoginFragment();
    }

    /**
     * Mirrors the login action in MainFragmentDirections: same key, same default and same equality
     * and hash scheme, differing only in its action id.
     */
    public static class ActionSplashFragmentToLoginFragment implements NavDirections {
        private final HashMap arguments;

        private ActionSplashFragmentToLoginFragment() {
            this.arguments = new HashMap();
        }

       /**
        * Returns this, so the call can be chained onto actionSplashFragmentToLoginFragment().
        */
       public SplashFragmentDirections.ActionSplashFragmentToLoginFragment setFromHome(boolean fromHome) {
            this.arguments.put("fromHome", fromHome);
            return this;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("fromHome")) {
                boolean fromHome = (Boolean)this.arguments.get("fromHome");
                bundle.putBoolean("fromHome", fromHome);
            } else {
                bundle.putBoolean("fromHome", false);
            }
            return bundle;
        }

        /**
         * Requires setFromHome to have been called first. A missing entry makes the unboxing throw
         * NullPointerException, which also affects equals, hashCode and toString.
         */
        public boolean getFromHome() {
            return (Boolean)this.arguments.get("fromHome");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SplashFragmentDirections.ActionSplashFragmentToLoginFragment that = (SplashFragmentDirections.ActionSplashFragmentToLoginFragment)object;
                // Presence of the key is checked first, so a set flag never equals an unset one.
                if (this.arguments.containsKey("fromHome") != that.arguments.containsKey("fromHome")) {
                    return false;
                } else if (this.getFromHome() != that.getFromHome()) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Example: fromHome false gives result 31 and a final 31 * 31 + actionId = 961 +
            // actionId.
            int result = 31 + (this.getFromHome() ? 1 : 0);
            return 31 * result + this.getActionId();
        }

        @Override
        public String toString() {
            return "ActionSplashFragmentToLoginFragment(actionId=" + this.getActionId() + "){fromHome=" + this.getFromHome() + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_splashFragment_to_loginFragment;
        }
    }
}
