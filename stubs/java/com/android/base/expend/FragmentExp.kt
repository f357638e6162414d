// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.expend

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

/**
 * Fragment extensions, used as `import com.android.base.expend.FragmentExp.findNavControllerSafely`.
 */
object FragmentExp {
    /**
     * The NavController hosting this fragment (found through its parents), but only while the
     * current destination is [id]; null otherwise or when there is no NavController. This keeps
     * a late or repeated click from navigating from a page that is no longer shown.
     */
    fun Fragment.findNavControllerSafely(@IdRes id: Int): NavController? {
        val controller = try {
            NavHostFragment.findNavController(this)
        } catch (e: IllegalStateException) {
            return null
        }
        return if (controller.currentDestination?.id == id) controller else null
    }
}
