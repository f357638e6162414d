package com.yt.hkxgs.normalbus.network.model

/** The answer of `register`: the access key every later call carries. */
data class VmAccessKey(val accessKey: String = "")
