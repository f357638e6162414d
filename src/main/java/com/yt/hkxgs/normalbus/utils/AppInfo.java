/*
 * Keeps device, network and app details in static fields shared across the process. The setter
 * methods fill these fields, and other code reads them directly. setNetwork copies connection
 * state from the Network helper, and setTelephony fills mac, androidId and imei. getSimOperator
 * maps the prefix of imsi to one of the three operator constants. Until the setters run, the
 * fields keep their defaults; for example networkUnavailable stays true and imei stays empty.
 */
package com.yt.hkxgs.normalbus.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.base.application.BaseApp;
import com.android.base.helper.Network;
import com.android.base.utils.Str;
import com.yt.hkxgs.normalbus.storage.AppInfoData;

import java.net.NetworkInterface;

public class AppInfo {
    public static final String CMCC = "cmcc";
    public static final String CTCC = "ctcc";
    public static final String CUCC = "cucc";
    public static String mac;
    public static String imsi = "";
    public static String imei = "";
    public static String androidId = "";
    public static String networkOperatorName = "";
    public static String networkType = "";
    public static String mcc;
    public static String mnc;
    public static int lac = 0;
    public static int cellId = 0;
    public static int sid = 0;
    public static int nid = 0;
    public static int bid = 0;
    public static boolean isCdma = false;
    public static boolean isGsm = false;
    public static boolean isWifi = false;
    public static boolean networkUnavailable = true;
    public static String ip;
    public static int versionCode = 1;
    public static String versionName = "1.0.0";
    public static String appName;
    private static String market = "";
    public static String market_pure = "";
    public static final String BEFORE_UPDATE_MARKET = "beforeUpdateMarket";
    private static final String IP_ADDR = "IP_ADDR";

    public AppInfo() {
    }

    public static void setNetwork(Context context) {
        Network network = Network.with(context);
        networkUnavailable = network.isUnavailable();
        networkType = network.getNetworkClass();
        isWifi = network.isWifi();
    }

    /**
     * Tries eth1, then wlan0, and writes each byte of the first interface found as two uppercase
     * hex digits plus a colon. For bytes 0x0A and 0xFF the buffer holds 0A:FF: and the result is
     * 0A:FF. With neither interface a fixed address string is returned, and any exception,
     * including one from a null hardware address, gives an empty string.
     */
    public static String getMacAddress() {
        try {
            StringBuffer buffer = new StringBuffer();
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }

            if (networkInterface == null) {
                return "02:00:00:00:00:02";
            } else {
                byte[] hardwareAddress = networkInterface.getHardwareAddress();
                int length = hardwareAddress.length;

                for(int i = 0; i < length; ++i) {
                    buffer.append(String.format("%02X:", hardwareAddress[i]));
                }

                // drop the trailing separator
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length() - 1);
                }

                return buffer.toString();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * mac and androidId are read first because imei falls back to androidId. Above SDK level P,
     * imei takes androidId. Below it, the device id is read only when readDeviceId is true, and an
     * empty result is replaced by androidId. Without a TelephonyManager, imei is left as it was.
     * On an exception a null imei is reset to empty, and fields set before the failure keep their
     * new values.
     */
    public static void setTelephony(Context context, boolean readDeviceId) {
        try {
            mac = getMacAddress();
            androidId = Settings.Secure.getString(BaseApp.instance().getContentResolver(), Settings.Secure.ANDROID_ID);
            TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    imei = androidId;
                } else if (readDeviceId) {
                    imei = telephonyManager.getDeviceId();
                }

                if (Str.empty(imei)) {
                    imei = androidId;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (imei == null) {
                imei = "";
            }
        }
    }

    /**
     * Checks the first five characters: 46000 or 46002 give CMCC, 46001 gives CUCC and 46003 gives
     * CTCC. Any other value, including the empty default, gives an empty string, and so does a
     * null imsi.
     */
    public static String getSimOperator() {
        if (imsi == null) {
            return "";
        } else {
            String operator;
            if (!imsi.startsWith("46000") && !imsi.startsWith("46002")) {
                if (imsi.startsWith("46001")) {
                    operator = CUCC;
                } else {
                    operator = imsi.startsWith("46003") ? CTCC : "";
                }
            } else {
                operator = CMCC;
            }

            return operator;
        }
    }

    public static boolean isPad() {
        // Masks the size bits of Configuration.screenLayout; large and above count as a
        // tablet.
        return (BaseApp.instance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Compares the channel stored in AppInfoData with a fixed channel string; the next method does
     * the same with a different string.
     */
    public static boolean isOppoMarket() {
        return Str.equals("F2qdxoppo", AppInfoData.getChannel());
    }

    public static boolean isXiaoMiMarket() {
        return Str.equals("qdxxiaomi", AppInfoData.getChannel());
    }
}
