/*
 * A Boolean action that ignores its argument and finishes the fragment's reader activity, if there
 * is one.
 */
package com.yt.hkxgs.aext.ui.djdetail

internal class FinishReaderAction(
  private val fragment: ReaderFragment
) : ((Boolean) -> Unit) by {
  fragment.getReaderActivity()?.finish()
}
