/*
 * Wraps an existing pop_detail_over tree and looks up one TextView and two DefaultTextViews. bind
 * is the only way to get an instance, and all three lookups finish before it returns.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/** Typed handles to the views of pop_detail_over that its pop binds; bind throws if one is missing. */
public final class PopDetailOverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final DefaultTextView tvSure;

  @NonNull
  public final DefaultTextView tvCancel;

  private PopDetailOverBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvContent = ViewBindings.find(rootView, R.id.tv_content);
    // tv_sure and tv_cancel must both be DefaultTextView or a subclass of it. tv_content only has
    // to be a TextView.
    tvSure = ViewBindings.find(rootView, R.id.tv_sure);
    tvCancel = ViewBindings.find(rootView, R.id.tv_cancel);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopDetailOverBinding bind(@NonNull View rootView) {
    return new PopDetailOverBinding(rootView);
  }
}
