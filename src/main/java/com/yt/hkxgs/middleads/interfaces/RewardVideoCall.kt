/*
 * Object form of the reward handler, which `AdVideo.with` accepts in place of a lambda.
 */
package com.yt.hkxgs.middleads.interfaces

/** Hears a rewarded video played to its end, with the eCPM it was priced at. */
interface RewardVideoCall {
    fun videoComplete(ecpm: Int)
}
