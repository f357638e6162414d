package com.yt.hkxgs.normalbus.ui.main

/**
 * Outcome of an API call, stored by name in BaseVm.result.state.
 */
enum class ApiResultEnum { success, service_error, net_error, data_error }
