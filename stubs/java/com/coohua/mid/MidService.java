// Stand-in for the ad SDK group's device-id service (com.coohua.mid.MidService), which can't be had here:
// it takes the user start-up hands it.
package com.coohua.mid;

import android.content.Context;

public final class MidService {
    private static final MidService INSTANCE = new MidService();
    private volatile String userId = "";

    private MidService() {
    }

    public static MidService getInstance() {
        return INSTANCE;
    }

    public void init(String userId, String channel, String accessKey, String appVersion, String osVersion, int appId,
                     String oaid, String androidId, String brand, String userAgent, String product, Context context) {
        this.userId = userId;
    }
}
