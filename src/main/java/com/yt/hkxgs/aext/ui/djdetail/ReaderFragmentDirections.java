/*
 * Navigation directions out of the reader screen. Its only action carries no arguments.
 */
package com.yt.hkxgs.aext.ui.djdetail;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.yt.hkxgs.R;

public class ReaderFragmentDirections {
    /**
     * The private constructor means only the static factory is used.
     */
    private ReaderFragmentDirections() {
    }

    public static NavDirections actionReaderFragmentToInviteNavigation() {
        // Carries no arguments; the action ID alone selects the invite graph.
        return new ActionOnlyNavDirections(R.id.action_readerFragment_to_invite_navigation);
    }
}
