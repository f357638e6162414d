/*
 * Declares the feature switches a product strategy must answer, covering login, permission
 * requests, startup loading and payout rules. FunctionSingle hands out the FunProduct
 * implementation.
 */
package com.yt.hkxgs.conf.strategy

interface Product {
    /**
     * 登录提示-是否勾选
     */
    fun loginAgreeCheck(): Boolean

    /**
     * 微信登录
     * */
    fun loginWx(): Boolean

    /**
     * 每日申请权限数量
     */
    fun dayApplyPermession(): Int

    /**
     * 使用本地缓存, 先显示,，然后loading
     */
    fun useLocalInfo(): Boolean

    /**
     * 使用A方案
     */
    fun useA(): Boolean

    /**
     * 提现无网不给钱
     */
    fun noNetIncome(): Boolean

    /**
     * 获得相同内容不给钱
     */
    fun sameContentNoMoney(): Boolean
}
