package com.yt.hkxgs.normalbus.ui.initialize

import com.yt.hkxgs.conf.HMarket
import com.yt.hkxgs.normalbus.helper.MPermission
import com.yt.hkxgs.normalbus.network.model.VmLock
import com.yt.hkxgs.normalbus.network.model.VmMj
import com.yt.hkxgs.normalbus.storage.LocalSPData
import timber.log.Timber

class ChannelInit : AInit() {
    override fun startInit() {
        Timber.d("${TAG}startInit")
        if (LocalSPData.isFirstOpen){
            iSplashView?.showPermissionHit()
        }else{
            loadUiStatus()
        }
    }

    override fun afterPermissionHint() {
        loadUiStatus()
    }

    override fun afterPermissionGranted(isGranted: Boolean) {
        Timber.d("${TAG}afterPermissionGranted")
        if (isGranted)
            initSystemInfo(isGranted)
        onInit()
    }

    private fun loadUiStatus() {
        updatePrivacyShow()
        initSystemInfo(false)
        initOAID()
        loadCheckState { mj ->
            Timber.d("${TAG}审核状态=$mj")
            mj?.let {
                permNew = mj
                LocalSPData.checkState = mj.isAndroidPass
                managerHint(mj)
            } ?: managerHint()
        }
    }

    private fun managerHint(vmMj: VmMj = VmMj()){
        if (!vmMj.isAndroidPass){
            afterPermissionGranted(false)
        }else{
            checkLock { lock ->
                managePermission(lock, vmMj)
            }
        }
    }

    private fun managePermission(locked: VmLock?, vmMj: VmMj) {
        Timber.d("处理配置: $locked")
        val applyPermission = vmMj.applyPermission

        permNew?.goOcpcConfig = (!applyPermission.location || !applyPermission.phone || !applyPermission.storage) && (!applyPermission.deOcpc || (locked != null && !locked.ocpc))

        val needApply = !vmMj.noApplyPermission() && (locked?.locked == true || HMarket.isStartKS() || HMarket.isStartBD())
        var delay = false
        if (needApply) {
            delay = vmMj.delayApplyPermission
            if (delay) {
                MPermission.mmConfig = vmMj
            }
        }
        delayApplyPermission = delay
        applyPermission()
    }

    override fun needLock(): Boolean {
        return false
    }

}
