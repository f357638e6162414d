// Replacement for the app's base library (com.android.base), written from its callers in this project.
package com.android.base.utils

/** A one-method callback handing back a result, which may be null. Usable as a lambda. */
fun interface DCall<T> {
    fun back(data: T?)
}
