/*
 * Holds the single boolean argument fromHome that the login screen receives, kept in a map keyed
 * by the argument name. fromBundle reads it from a Bundle and uses false when the key is absent.
 * toBundle writes it back the same way, so the Bundle it returns contains the key in both
 * branches. The nested Builder fills its own map and passes it to the private map constructor,
 * which copies it, so later builder calls do not change an instance already built.
 */
package com.yt.hkxgs.normalbus.ui.login;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class LoginFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private LoginFragmentArgs() {
    }

    private LoginFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    public static LoginFragmentArgs fromBundle(Bundle bundle) {
        LoginFragmentArgs args = new LoginFragmentArgs();
        // The class loader is set before anything is read, so values in the Bundle are unpacked
        // with this class's loader.
        bundle.setClassLoader(LoginFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("fromHome")) {
            boolean fromHome = bundle.getBoolean("fromHome");
            args.arguments.put("fromHome", fromHome);
        } else {
            args.arguments.put("fromHome", false);
        }

        return args;
    }

    public boolean getFromHome() {
        // Unboxing throws NullPointerException when the map has no fromHome entry. That happens
        // for an instance built by a Builder whose setFromHome was never called, and equals,
        // hashCode and toString all go through this getter.
        return (Boolean)this.arguments.get("fromHome");
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("fromHome")) {
            boolean fromHome = (Boolean)this.arguments.get("fromHome");
            bundle.putBoolean("fromHome", fromHome);
        } else {
            bundle.putBoolean("fromHome", false);
        }

        return bundle;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            LoginFragmentArgs that = (LoginFragmentArgs)object;
            if (this.arguments.containsKey("fromHome") != that.arguments.containsKey("fromHome")) {
                return false;
            } else {
                return this.getFromHome() == that.getFromHome();
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: fromHome true gives 31 + 1 = 32, and false gives 31.
        return 31 + (this.getFromHome() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "LoginFragmentArgs{fromHome=" + this.getFromHome() + "}";
    }

    public static class Builder {
        private final HashMap arguments;

        public Builder() {
            this.arguments = new HashMap();
        }

        public Builder(LoginFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        public LoginFragmentArgs build() {
            return new LoginFragmentArgs(this.arguments);
        }

        public LoginFragmentArgs.Builder setFromHome(boolean fromHome) {
            this.arguments.put("fromHome", fromHome);
            return this;
        }

        public boolean getFromHome() {
           return (Boolean)this.arguments.get("fromHome");
        }
    }
}
