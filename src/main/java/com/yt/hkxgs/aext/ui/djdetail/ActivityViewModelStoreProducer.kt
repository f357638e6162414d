/*
 * Returns the host activity's ViewModelStore, so ViewModels resolved through it share the
 * activity's scope and lifetime.
 */
package com.yt.hkxgs.aext.ui.djdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
