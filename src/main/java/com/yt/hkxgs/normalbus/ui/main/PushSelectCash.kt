/*
 * On a non-null selection result, runs the success callback, then republishes a copy of the
 * current game message with optionType set to type.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.yt.hkxgs.aext.net.model.GameMessage
import com.yt.hkxgs.aext.net.model.SelectResult

private fun MainViewModel.pushSelectCash(data: SelectResult?, success: () -> Unit, type: Int) {
    data ?: return
    success.invoke()
    val value: GameMessage? = gameMessageValue.value?.copy()
    value?.optionType = type
    gameMessageValue.value = value
}
