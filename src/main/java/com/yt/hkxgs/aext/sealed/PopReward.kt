/*
 * Closed set of three reward popup kinds, each a singleton.
 */
package com.yt.hkxgs.aext.sealed

sealed interface PopReward {

    object BubbleRb : PopReward

    object BoxRb : PopReward

    object AnswerRb : PopReward

}
