/*
 * Each method wraps one GameLoader service call in BaseMRepository's apiFlow and returns that
 * flow, so this class keeps no state between calls. All of them send Headers.headers() and the
 * base Params; only mallWithdraw adds keys of its own.
 */
package com.yt.hkxgs.aext.ui.withdraw

import com.android.base.bus.viewmodel.BaseMRepository
import com.yt.hkxgs.aext.net.loader.GameLoader
import com.yt.hkxgs.normalbus.network.base.Headers
import com.yt.hkxgs.normalbus.network.base.Params

/** The withdraw page's backend calls, each as a one-shot Flow. */
class WithdrawRepository : BaseMRepository() {

    fun withdrawList() = apiFlow { GameLoader.service.withdrawList(Headers.headers(), Params.instance().params()) }

    /** Withdraws the option [subType]; the other values are passed through as the page gives them. */
    fun mallWithdraw(subType: Int, withdrawType: Int, wechat: Boolean, remark: String, ecpm: Int) = apiFlow {
        // The five values travel under keys named like the parameters, added in the order put.
        GameLoader.service.withdraw(
            Headers.headers(),
            Params.instance().put("subType", subType).put("withdrawType", withdrawType).put("wechat", wechat)
                .put("remark", remark).put("ecpm", ecpm).params()
        )
    }

    fun checkBigRedbag() = apiFlow { GameLoader.service.withdrawCheck(Headers.headers(), Params.instance().params()) }

    fun withdrawRecord() = apiFlow { GameLoader.service.withdrawRecord(Headers.headers(), Params.instance().params()) }

    fun getWithdrawBigRb() = apiFlow { GameLoader.service.bigRedBag(Headers.headers(), Params.instance().params()) }
}
