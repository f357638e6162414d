/*
 * Wraps an existing pop_select_sex tree and looks up its two TextViews, tv_nan and tv_nv. The
 * caller inflates the layout and passes its root to bind.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of pop_select_sex that its pop binds; bind throws if one is missing. */
public final class PopSelectSexBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvNan;

  @NonNull
  public final TextView tvNv;

  private PopSelectSexBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Both lookups run before bind returns, so a binding never holds only one of the two views.
    tvNan = ViewBindings.find(rootView, R.id.tv_nan);
    tvNv = ViewBindings.find(rootView, R.id.tv_nv);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectSexBinding bind(@NonNull View rootView) {
    return new PopSelectSexBinding(rootView);
  }
}
