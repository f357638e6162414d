/*
 * The calls a start-up strategy makes on the splash screen; the hint and permission answers return
 * to the strategy's afterPermissionHint and afterPermissionGranted.
 */
package com.yt.hkxgs.normalbus.ui.initialize

import com.yt.hkxgs.normalbus.network.model.VmMj

/** The splash screen as the start-up strategies drive it. */
interface ISplashView {
    /** Asks for the permissions [mj] names (all when null); the answer goes to `afterPermissionGranted`. */
    fun applyForPermission(mj: VmMj?)

    fun loadJzData()

    fun showSplash(isFirst: Boolean)

    fun goLogin(fromHome: Boolean)

    fun goMainGame()

    /** The first-open hint; its answer goes to `afterPermissionHint`. */
    fun showPermissionHit()
}
