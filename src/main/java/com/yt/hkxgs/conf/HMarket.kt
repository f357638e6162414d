/*
 * Sorts the channel from AppInfoData.channel into market groups by exact name, by suffix or by
 * case-insensitive prefix. It then combines those groups with the stored check state to produce
 * policy flags such as disallowAll.
 */
package com.yt.hkxgs.conf

import com.android.base.utils.Str
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.LocalSPData
import java.util.Locale

object HMarket {
    fun isOv(): Boolean {
        val channel = AppInfoData.channel
        // True only for these six exact channel names; for example "hkxgsoppo" passes here and in
        // isOppoVivo, but not in isFBZY.
        return Str.equals(channel, "hkxgsoppo") ||
                Str.equals(channel, "hkxgsvivo") ||
                Str.equals(channel, "hkxgshuawei") ||
                Str.equals(channel, "hkxgsxiaomi") ||
                Str.equals(channel, "hkxgsbaidu") ||
                Str.equals(channel, "hkxgs360")
    }

    fun isYYB(): Boolean {
        return Str.equals(AppInfoData.channel, "hkxgsyingyongbao")
    }

    fun isFBZY(): Boolean {
        val channel = AppInfoData.channel
        // An empty channel is ruled out before endsWith runs; any channel ending in "ttfbzy" also
        // ends in "fbzy", so isTTFBZY implies isFBZY.
        return if (Str.empty(channel)) {
            false
        } else channel.endsWith("fbzy")
    }

    fun isTTFBZY(): Boolean {
        val channel = AppInfoData.channel
        return if (Str.empty(channel)) {
            false
        } else channel.endsWith("ttfbzy")
    }

    fun isStartKS(): Boolean {
        val channel = AppInfoData.channel
        return if (Str.empty(channel)) {
            false
        } else channel.lowercase(Locale.getDefault()).startsWith("ks")
    }

    fun isStartBD(): Boolean {
        val channel = AppInfoData.channel
        return if (Str.empty(channel)) {
            false
        } else channel.lowercase(Locale.getDefault()).startsWith("bd")
    }

    fun isViVo(): Boolean {
        return Str.equals(AppInfoData.channel, "hkxgsvivo")
    }

    fun isOppo(): Boolean {
        return Str.equals(AppInfoData.channel, "hkxgsoppo")
    }

    fun isHuaWei(): Boolean {
        return Str.equals(AppInfoData.channel, "hkxgshuawei")
    }

    fun isXiaoMi(): Boolean {
        return Str.equals(AppInfoData.channel, "hkxgsxiaomi")
    }

    fun isHm(): Boolean {
        return isHuaWei() || isXiaoMi()
    }

    fun isOppoVivo(): Boolean {
        val channel = AppInfoData.channel
        return Str.equals(channel, "hkxgsvivo") ||
                Str.equals(channel, "hkxgsoppo")
    }

    fun isChecking(): Boolean {
        // Checking means the stored check state is false.
        return !LocalSPData.getCheckState()
    }

    fun isMarketChannel(): Boolean {
        // Unlike splashMarketChannel below, this also counts fbzy-suffixed channels.
        return isOv() || isYYB() || isFBZY() || isStartKS() || isStartBD()
    }

    val splashMarketChannel: Boolean
        get() = isOv() || isYYB() || isStartKS() || isStartBD()

    fun disallowAll(): Boolean {
        // && binds tighter than ||, and isYYBChecking returns false, so this is true only for the
        // YYB channel or one of the six isOv channels while isChecking holds.
        return isYYBChecking() || (isYYB() || isOv()) && isChecking()
    }

    fun isYYBChecking(): Boolean {
        return false
    }
}
