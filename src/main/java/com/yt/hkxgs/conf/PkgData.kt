/*
 * Compile-time constants that identify the app; businessServerPrefix equals the path segment at
 * the end of Host's api() base URLs.
 */
package com.yt.hkxgs.conf

object PkgData {
    const val appEngName = "hkxgs"
    const val appChiName = "好看小故事"
    const val businessServerPrefix = "bubuduo-hkxgs/"
    const val appId = 1097
    const val pkgId = 799
    const val companyName = "示例科技公司"
    const val wxPlatformAppId = "WX_APP_ID_PLACEHOLDER"
    const val buglyAppId = "BUGLY_APP_ID_PLACEHOLDER"


    const val isYYBPushCheck = false
}
