/*
 * Keeps app state as delegated properties of MMKVData under the name "BusLocalData": counters,
 * flags with defaults and strings. Callers read and assign the properties directly, and both
 * methods work through those same properties.
 */
package com.yt.hkxgs.aext.helper

import com.yt.hkxgs.sys.mmkv.MMKVData
import timber.log.Timber

object BusLocalData : MMKVData("BusLocalData") {

    /**
     * 观看视频汇报数量
     */
    var wantVideosNum by long("wantVideosNum")

    /**
     * 提现指引蒙层
     */
    var withdrawGuideFirst by boolean_("withdrawGuideFirst", true)

    /**
     * 强制看视频时关闭按钮的次数
     */
    var rbVideoCloseNum by int("rbVideoCloseNum")

    // 视频时长列表
    var videoDurationList by string("videoDurationList")

    // 关闭次数累计到 tempM 时清零并返回 true，否则累加并返回 false
    fun checkRbCloseCanVideo(tempM: Int): Boolean {
        Timber.d("强制看视频关闭按钮2====$tempM")
        var flag = true
        // The count lives in rbVideoCloseNum, so it carries over between calls. With tempM = 3 and
        // a start of 0, three calls return false, false, true and leave 0 stored. With tempM = 1,
        // every call returns true.
        val count = rbVideoCloseNum + 1
        if (count == tempM) {
            rbVideoCloseNum = 0
        } else {
            rbVideoCloseNum = count
            flag = false
        }
        Timber.d("强制看视频关闭按钮3====$flag")
        return flag
    }

    // 是否点击过引导图
    var hasClickTask by boolean_("hasClickTask", false)

    // 短剧名称里最大数量
    var videoNameMax by int_("videoNameMax", 6)

    // 阅读页面时间
    var readerPageTime by int_("readerPageTime", 30)

    // 是否第一次进入
    var fistComming by boolean_("fistComming", true)

    // 性别
    var sexType by int("sexType")

    // 是否从dj接口获取过id数据
    var hasDJData by boolean_("hasDJData", false)


    var recommendIntroM by int_("recommendIntroM", 4)
    var firstRecommend by boolean_("firstRecommend", true)

    /**
     * 首页点击短剧进来时，内容
     */
    var firstComeDramaData by string("firstComeDramaData")

    /**
     * 滑动次数
     */
    var huadongNum by int_("huadongNum", 0)

    /**
     * Resets only the duration list and the first-entry flag; all other counters and flags keep
     * their values.
     */
    fun resetData() {
        videoDurationList = ""
        fistComming = true
    }

}
