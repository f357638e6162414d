/*
 * The book-city home's own calls to the backend repository. The reward call reports a failure or
 * non-success to cancel. The id lookup rejects text that is not a number before any request is
 * made.
 */
package com.yt.hkxgs.aext.ui.djhome

import com.android.base.bus.viewmodel.BaseMViewModel
import com.bytedance.sdk.nov.api.model.NovStory
import com.yt.hkxgs.aext.net.model.UserReward
import com.yt.hkxgs.normalbus.ui.main.ApiResultEnum

/** The book-city home's own calls: the new-user reward and the story a new user is sent to. */
class DjMainViewModel : BaseMViewModel() {
    private val repository = DjHomeReposiroty()

    /** The reward from the backend to [call]; a failed call goes to [cancel] instead. */
    fun newUserReward(cancel: () -> Unit, call: (UserReward?) -> Unit) {
        launchUI({ cancel() }) {
            val reward = repository.newUserReward()
            // A reply whose state is not success counts as a failure and goes to cancel.
            if (reward.result.state == ApiResultEnum.success.name) call(reward) else cancel()
        }
    }

    /** The story with the id [id] to [call] (null when the service has none); an id that is no number goes to [cancel]. */
    fun searchId(id: String, cancel: () -> Unit, call: (NovStory?) -> Unit) {
        // "123" becomes 123, while "12a" or an empty string goes straight to cancel.
        val storyId = id.toIntOrNull() ?: return cancel()
        // Asks for this one id with 1 as the second argument, ignores the callback's second value
        // and passes on the first story, or null.
        repository.getStoryForIds(listOf(storyId), 1) { stories, _ -> call(stories.firstOrNull()) }
    }
}
