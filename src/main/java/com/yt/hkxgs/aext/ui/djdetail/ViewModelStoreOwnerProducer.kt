/*
 * Resolves the ViewModelStore lazily by calling the owner producer on each invocation and reading
 * its store.
 */
package com.yt.hkxgs.aext.ui.djdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
