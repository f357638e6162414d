/*
 * Subclassing TypeToken keeps the List<VideoDuration> generic type available for Gson.
 */
package com.yt.hkxgs.normalbus.ui.main

import com.google.gson.reflect.TypeToken
import com.yt.hkxgs.normalbus.ui.main.data.VideoDuration

class VideoDurationListType : TypeToken<List<VideoDuration>>() {
}
