/*
 * Shared lookup for the bindings in this package. find returns a view from the root's subtree or
 * throws an error naming the id. A view of the wrong class fails with ClassCastException where the
 * caller assigns the result.
 */
package com.yt.hkxgs.databinding;

import android.view.View;

/** View lookup for the hand-written bindings below: a missing view throws, naming its id. */
final class ViewBindings {
  private ViewBindings() {}

  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }
}
