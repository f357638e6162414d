package com.yt.hkxgs.normalbus.network.model

/** The answer of `login`: the signed-in user and the access key that now goes with it. */
data class VmUser(val userId: String = "", val accessKey: String = "", val nickName: String = "")
