/*
 * Wraps an existing pop_newuser_guide tree and looks up a single ImageView, iv_btn. The caller
 * inflates the layout and passes its root to bind.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of pop_newuser_guide that its pop binds; bind throws if one is missing. */
public final class PopNewuserGuideBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBtn;

  private PopNewuserGuideBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // If the root itself carries iv_btn, findViewById returns the root.
    ivBtn = ViewBindings.find(rootView, R.id.iv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNewuserGuideBinding bind(@NonNull View rootView) {
    return new PopNewuserGuideBinding(rootView);
  }
}
