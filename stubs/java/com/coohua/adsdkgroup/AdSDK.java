// Stand-in for the ad SDK group's entry point (com.coohua.adsdkgroup.AdSDK), which can't be had here:
// only what start-up calls so far.
package com.coohua.adsdkgroup;

public final class AdSDK {
    private static volatile boolean oaidLost;

    private AdSDK() {
    }

    /** Tells the SDK that no OAID could be read on this device. */
    public static void oalose() {
        oaidLost = true;
    }
}
