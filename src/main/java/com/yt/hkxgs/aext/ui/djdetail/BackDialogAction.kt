/*
 * Acts as a Boolean callback through a delegated lambda: true first favorites the story through
 * the novel SDK service and reports the result, while false reports false at once. On success the
 * fragment's navStory is marked favorite and sent as an EVENT_REFRESH_NOV event.
 */
package com.yt.hkxgs.aext.ui.djdetail

import com.android.base.bus.channel.sendEvent
import com.android.base.helper.Toast
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovOthers
import com.bytedance.sdk.nov.api.model.NovStory

internal class BackDialogAction(
  private val story: NovStory,
  private val call: (Boolean) -> Unit,
  private val fragment: ReaderFragment,
) : ((Boolean) -> Unit) by { b ->
  if (b) {
    // When b is true, call(true) runs only after favoriting succeeds; on error the message shows
    // and call(false) runs.
    NovSdk.service()?.storyFavorite(story.id, object : INovCallback<Boolean> {
      override fun onSuccess(data: Boolean, others: NovOthers?) {
        Toast.show("已加入书架")
        // Needs navStory to be set by now; if it is null, this throws inside the SDK success
        // callback.
        val navStory = fragment.navStory!!
        navStory.isFavorite = true
        sendEvent(navStory, "EVENT_REFRESH_NOV")
        call(true)
      }
      override fun onError(code: Int, msg: String?) {
        Toast.show(msg)
        call(false)
      }
    })
  } else {
    call(false)
  }
}
