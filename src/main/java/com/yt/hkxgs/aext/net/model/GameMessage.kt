/*
 * Holds a configuration payload as data classes in which every property has a default, so an empty
 * constructor call still yields a complete object. Nested types group related settings and all
 * extend BaseVm. optionType is the only var.
 */
package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/**
 * firstComingShow and autoSets default to null and need null checks. Because optionType is mutable
 * and this is a data class, changing it changes equals and hashCode.
 */
data class GameMessage(
    val redBagDecimalShow: RedBagDecimalShow = RedBagDecimalShow(),
    val boxDetail: BoxDetail = BoxDetail(),
    val userAmount: Long = 0,
    val circleRedBag: CircleRedBag = CircleRedBag(),
    val isAwardNewPeople: Boolean = false,
    val firstComingShow: FirstComingShow? = null,
    val userCreateTime: Long = 0,
    val videoNameMax: Int = 5,
    val boxValueRange: List<Long> = listOf(1000, 2000),
    val unlockuVideoShowAward: List<Long> = listOf(1000, 2000),
    val adUnlockVideoNum: Int = 3,
    val adVideoNums: Int = 3,
    val homeImgAdRows: List<Int> = listOf(1, 2),
    val numberSets: Int = 20,
    val channelCheck: List<String> = emptyList(),
    val maxHistory: Int = 100,
    val homeHistoryVideo: Int = 3,
    val sexRecommendCsj: SexRecommend = SexRecommend(),
    val categoryDictionary: Map<String, String?> = emptyMap(),
    val hotTable: Map<String, Int?> = emptyMap(),
    val defaultHot: Int = 1,
    val recommendIntroM: Int = 2,
    val hotSearch: List<String> = emptyList(),
    val autoWithdrawBool: Boolean = false,
    val autoSets: List<Int>? = null,
    var optionType: Int? = null,
    val delayHandSelect: Int = 2,
    val readerPageTime: Int = 0
) : BaseVm() {

    /**
     * Declares no properties of its own.
     */
    class RedBagDecimalShow : BaseVm()

    /**
     * By default isShow is false and both CircleDetail counters are 0.
     */
    data class CircleRedBag(
        val isShow: Boolean = false,
        val circleDetail: CircleDetail = CircleDetail()
    ) : BaseVm() {
        data class CircleDetail(
            val timeCircle: Int = 0,
            val target: Int = 0
        ) : BaseVm()
    }

    /**
     * Only categorySort1 forbids null entries. Map values may themselves be null lists.
     */
    data class SexRecommend(
        val categorySort1: List<String> = emptyList(),
        val categorySort2: List<String?> = emptyList(),
        val categorySort3: List<String?> = emptyList(),
        val categoryRecommendList: Map<String, List<String?>?> = emptyMap()
    ) : BaseVm()
}
