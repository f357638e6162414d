package com.yt.hkxgs.aext.net.model

import com.android.base.bus.base.BaseVm

/**
 * The box part of the index message; its award arrives through the EVENT_BOX_AWARD event.
 */
class BoxDetail : BaseVm()
