// Stand-in for the ad SDK group (com.coohua.adsdkgroup), which can't be had here: it keeps the app's
// settings and user property, starts the TT ad SDK stand-in for setTtAppId, and loads the plain ad
// objects of ad.RewardVideoAd and ad.ImageAd.
package com.coohua.adsdkgroup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.coohua.adsdkgroup.ad.ImageAd;
import com.coohua.adsdkgroup.ad.RewardVideoAd;
import com.coohua.adsdkgroup.callback.TTInitCallback;
import com.coohua.adsdkgroup.hit.UserProperty;

public final class AdSDK {
    private static final AdSDK INSTANCE = new AdSDK();

    private Application application;
    private UserProperty userProperty;
    private String accessKey;
    private boolean debug;
    private String gdtAppId;
    private String ksAppId;

    public static AdSDK instance() {
        return INSTANCE;
    }

    /** The device gave no OAID: the user property, if there is one, carries none. */
    public static void oalose() {
        if (INSTANCE.userProperty != null) INSTANCE.userProperty.setOaid("");
    }

    public void init(Application app, Context context, String accessKey, int appId, String appName,
                     boolean tfCheck, boolean coldBoot) {
        application = app;
        this.accessKey = accessKey;
    }

    public void setEnableDebug(boolean debug) {
        this.debug = debug;
    }

    public void upDateUserProperty(UserProperty property) {
        userProperty = property;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    public Application getApplication() {
        return application;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /** Starts the TT ad SDK with this app id; the callback hears how that went. */
    public void setTtAppId(String appId, TTInitCallback callback) {
        TTAdSdk.init(application, appId, new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                callback.onTTInitCallback(true);
            }

            @Override
            public void fail(int code, String msg) {
                callback.onFailed(msg);
            }
        });
    }

    public void setGdtAppId(String appId) {
        gdtAppId = appId;
    }

    public void setKsAppId(String appId) {
        ksAppId = appId;
    }

    /** A fill for the position, or why there is none: no SDK start, no position, a closing activity. */
    private String refusal(Activity activity, int posId) {
        if (application == null) return "ad sdk not initialised";
        if (posId <= 0) return "no ad for position " + posId;
        if (activity == null || activity.isFinishing()) return "no activity to show in";
        return null;
    }

    /** Loads a rewarded video; its fill is priced by the position (posId % 1000 as eCPM). */
    public void loadRewardVideo(Activity activity, int posId, RewardVideoAd.Listener listener) {
        String refusal = refusal(activity, posId);
        if (refusal != null) listener.onError(refusal);
        else listener.onLoad(new RewardVideoAd(posId, posId % 1000));
    }

    /** Loads an image ad: a template ad (render type 3) when a size is asked, a native one (1) otherwise. */
    public void loadImageAd(Activity activity, int posId, int width, int height, ImageAd.Listener listener) {
        String refusal = refusal(activity, posId);
        if (refusal != null) listener.onError(refusal);
        else listener.onLoad(new ImageAd(posId, width > 0 && height > 0 ? 3 : 1, posId % 1000));
    }
}
