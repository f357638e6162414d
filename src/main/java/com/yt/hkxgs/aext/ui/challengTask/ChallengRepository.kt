/*
 * Loads the challenge detail as a Flow. It wraps the GameLoader service call in apiFlow from the
 * base repository.
 */
package com.yt.hkxgs.aext.ui.challengTask

import com.android.base.bus.viewmodel.BaseMRepository
import com.yt.hkxgs.aext.net.loader.GameLoader
import com.yt.hkxgs.aext.ui.challengTask.data.ChallengDetail
import com.yt.hkxgs.normalbus.network.base.Headers
import com.yt.hkxgs.normalbus.network.base.Params
import kotlinx.coroutines.flow.Flow

class ChallengRepository : BaseMRepository() {
    fun apiDetail(): Flow<ChallengDetail> {
        return apiFlow {
            // The headers and params are built fresh each time the request block runs.
            GameLoader.service.challengDetail(Headers.headers(), Params.instance().params())
        }
    }
}
