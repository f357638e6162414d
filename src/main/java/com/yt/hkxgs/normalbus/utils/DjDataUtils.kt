/*
 * Writes JSON to one fixed file, overwriting it on each call, and passes the file's path to the
 * callback on the same thread.
 */
package com.yt.hkxgs.normalbus.utils

import com.yt.hkxgs.App
import java.io.File

object DjDataUtils {
    /**
     * Writes the exported stories to dj_data.json in the app's files and hands back its path.
     */
    fun inputFile(json: String, call: (String) -> Unit) {
        val file = File(App.instance().filesDir, "dj_data.json")
        // A failed write throws before call runs.
        file.writeText(json)
        call(file.absolutePath)
    }
}
