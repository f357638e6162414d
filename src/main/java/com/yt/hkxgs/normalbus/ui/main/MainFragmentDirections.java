/*
 * Factory methods for the navigation actions leaving the main screen. Actions without arguments
 * come back as plain action-id wrappers. The login and reader actions get nested classes that keep
 * their arguments in a map and turn them into a Bundle in getArguments. Their equals and hashCode
 * combine the argument values with the action id, so two actions with equal arguments compare
 * equal. The reader action requires a non-null story, checked in both its constructor and its
 * setter.
 */
package com.yt.hkxgs.normalbus.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.bytedance.sdk.nov.api.model.NovStory;
import com.yt.hkxgs.R;

import java.io.Serializable;
import java.util.HashMap;

public class MainFragmentDirections {
    private MainFragmentDirections() {
    }

    public static NavDirections actionMainFragmentToSplashFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_splashFragment);
    }

    /**
     * Returns a mutable action with no fromHome entry. Callers set the flag through setFromHome,
     * and getArguments falls back to false if they never do.
     */
    public static MainFragmentDirections.ActionMainFragmentToLoginFragment actionMainFragmentToLoginFragment() {
        return new MainFragmentDirections.ActionMainFragmentToLoginFragment();
    }

    public static NavDirections actionMainFragmentToZhuXiaoFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_zhuXiaoFragment);
    }

    public static NavDirections actionMainFragmentToWithdrawFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_withdrawFragment);
    }

    public static NavDirections actionMainFragmentToInviteNavigation() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_invite_navigation);
    }

    public static NavDirections actionMainFragmentToDjSearchFragment() {
        return new ActionOnlyNavDirections(R.id.action_mainFragment_to_djSearchFragment);
    }

    /**
     * A null story is rejected with IllegalArgumentException by the private constructor.
     */
    public static MainFragmentDirections.ActionMainFragmentToReaderFragment actionMainFragmentToReaderFragment(NovStory data) {
        return new MainFragmentDirections.ActionMainFragmentToReaderFragment(data);
    }

    /**
     * Carries the optional fromHome flag to the login screen under the same key that
     * LoginFragmentArgs.fromBundle reads.
     */
    public static class ActionMainFragmentToLoginFragment implements NavDirections {
        private final HashMap arguments;

        private ActionMainFragmentToLoginFragment() {
            this.arguments = new HashMap();
        }

        public MainFragmentDirections.ActionMainFragmentToLoginFragment setFromHome(boolean fromHome) {
            this.arguments.put("fromHome", fromHome);
            return this;
        }

        /**
         * Writes fromHome in both branches, as false when setFromHome was never called, so the
         * destination finds the key either way.
         */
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
         * Unlike getArguments, this has no default. With no fromHome entry the unboxing throws
         * NullPointerException, and equals, hashCode and toString all call this method.
         */
        public boolean getFromHome() {
            return (Boolean)this.arguments.get("fromHome");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainFragmentDirections.ActionMainFragmentToLoginFragment that = (MainFragmentDirections.ActionMainFragmentToLoginFragment)object;
                // A set flag and a missing one compare unequal before either value is read.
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
            // Example: fromHome true gives result 32, then 32 * 31 + actionId = 992 + actionId.
            int result = 31 + (this.getFromHome() ? 1 : 0);
            return 31 * result + this.getActionId();
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToLoginFragment(actionId=" + this.getActionId() + "){fromHome=" + this.getFromHome() + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_loginFragment;
        }
    }

    /**
     * Carries the required story object to the reader screen under the key data.
     */
    public static class ActionMainFragmentToReaderFragment implements NavDirections {
        private final HashMap arguments;

        private ActionMainFragmentToReaderFragment(NovStory data) {
            this.arguments = new HashMap();
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("data", data);
            }
        }

        /**
         * Applies the same null check as the constructor, so the map never holds a null story.
         */
        public MainFragmentDirections.ActionMainFragmentToReaderFragment setData(NovStory data) {
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("data", data);
                return this;
            }
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("data")) {
                NovStory data = (NovStory)this.arguments.get("data");
                // Chooses the Bundle storage by the runtime type of NovStory, trying Parcelable
                // first and then Serializable. If NovStory is neither, the call throws
                // UnsupportedOperationException instead of dropping the argument.
                if (Parcelable.class.isAssignableFrom(NovStory.class) || data == null) {
                    bundle.putParcelable("data", Parcelable.class.cast(data));
                } else {
                    if (!Serializable.class.isAssignableFrom(NovStory.class)) {
                        throw new UnsupportedOperationException(NovStory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    bundle.putSerializable("data", Serializable.class.cast(data));
                }
            }

            return bundle;
        }

        public NovStory getData() {
            return (NovStory)this.arguments.get("data");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainFragmentDirections.ActionMainFragmentToReaderFragment that = (MainFragmentDirections.ActionMainFragmentToReaderFragment)object;
                if (this.arguments.containsKey("data") != that.arguments.containsKey("data")) {
                    return false;
                } else {
                    // Compares the stories null-safely through NovStory.equals, and only then
                    // compares the action ids.
                    if (this.getData() != null) {
                        if (!this.getData().equals(that.getData())) {
                            return false;
                        }
                    } else if (that.getData() != null) {
                        return false;
                    }

                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int dataHash;
            if (this.getData() != null) {
                dataHash = this.getData().hashCode();
            } else {
                dataHash = 0;
            }

            // Uses the same scheme as the login action, with the story's hash code in place of the
            // flag: (dataHash + 31) * 31 + actionId, where a null story counts as 0.
            return (dataHash + 31) * 31 + this.getActionId();
        }

        @Override
        public String toString() {
            return "ActionMainFragmentToReaderFragment(actionId=" + this.getActionId() + "){data=" + this.getData() + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_mainFragment_to_readerFragment;
        }
    }
}
