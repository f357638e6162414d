package com.yt.hkxgs.normalbus.network.model

import com.alibaba.fastjson.JSONObject
import com.yt.hkxgs.normalbus.storage.BusConfData

/**
 * The app config (`common`), kept by [BusConfData.saveConfig]; [shenHe] is the review map that
 * `AInit.getTouFangCheck` reads.
 */
data class VmConf(
    val isTick: Boolean = false,
    val showImgAd: Boolean = true,
    val kfUrl: String = "",
    val isShowAd: Int = 0,
    val leftAds: Int = 0,
    val androidAdIds: BusConfData.AndroidAdIds? = null,
    val shenHe: JSONObject? = null,
)
