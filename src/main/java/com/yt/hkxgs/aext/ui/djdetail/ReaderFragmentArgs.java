/*
 * Reads the reader screen's single argument out of a navigation bundle. A missing "data" key
 * throws; a key present with a null value passes through as a null story.
 */
package com.yt.hkxgs.aext.ui.djdetail;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import com.bytedance.sdk.nov.api.model.NovStory;

/**
 * Arguments for the reader screen: the story under "data", the key every direction to this
 * screen writes. navArgs() builds it with fromBundle.
 */
public class ReaderFragmentArgs implements NavArgs {
    private final NovStory data;

    private ReaderFragmentArgs(NovStory data) {
        this.data = data;
    }

    public static ReaderFragmentArgs fromBundle(Bundle bundle) {
        // Set before any read so the bundle unmarshals with this app's class loader.
        bundle.setClassLoader(ReaderFragmentArgs.class.getClassLoader());
        // Only presence is checked, so the value itself may still be null.
        if (!bundle.containsKey("data")) {
            throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
        }
        // Unchecked cast: a stored object that is not a NovStory fails here with
        // ClassCastException.
        return new ReaderFragmentArgs((NovStory) bundle.getSerializable("data"));
    }

    public NovStory getData() {
        return data;
    }
}
