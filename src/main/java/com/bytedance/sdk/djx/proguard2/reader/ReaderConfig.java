/*
 * Every getter returns a constant, so all readers look the same and nothing here changes at run
 * time.
 */
package com.bytedance.sdk.djx.proguard2.reader;

/** The reader's look: theme 1 (white, see the locker lines' theme ids), dark text, not full screen. */
public class ReaderConfig {
    public int getTheme() {
        return 1;
    }

    public int getTextColor() {
        return 0xFF333333;
    }

    public boolean isFullScreen() {
        return false;
    }
}
