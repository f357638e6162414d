package com.bytedance.sdk.nov.api

/** The app's answer after its rewarded ad: [verified] true unlocks the page. */
class NovRewardAdResult(val verified: Boolean)
