/*
 * Works out the app's feature switches from the market channel (HMarket) and the stored lock and
 * config flags. Each switch is computed again on every call, and none of them keeps any state.
 */
package com.yt.hkxgs.conf.strategy

import com.yt.hkxgs.conf.HMarket
import com.yt.hkxgs.normalbus.storage.AppInfoData
import com.yt.hkxgs.normalbus.storage.BusConfData

class FunProduct: Product {

    /**
     * 登录提示-是否勾选
     */
    override fun loginAgreeCheck(): Boolean = (if (HMarket.isMarketChannel()) (!HMarket.disallowAll() && BusConfData.isTick()) else !HMarket.disallowAll()) && !AppInfoData.locked;

    /**
    * 微信登录
    * */
    override fun loginWx(): Boolean = !HMarket.isYYBChecking()

    /**
     * 每日申请权限数量
     */
    override fun dayApplyPermession(): Int = if (HMarket.isOppoVivo() || HMarket.isXiaoMi()) 1 else 0

    /**
     * 使用本地缓存, 先显示,，然后loading
     */
    override fun useLocalInfo() = (HMarket.isOppo() && AppInfoData.locked) || HMarket.isYYB()

    /**
     * 使用A方案
     */
    override fun useA() = HMarket.isHm() && AppInfoData.locked

    /**
     * Always false, for every channel. The switches above it depend on market and lock state; this
     * one does not.
     */
    override fun noNetIncome(): Boolean = false
    /**
     * 获得相同内容不给钱
     */
    override fun sameContentNoMoney(): Boolean = false
}
