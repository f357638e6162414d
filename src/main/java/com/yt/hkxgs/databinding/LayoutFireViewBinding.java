/*
 * Looks up the two ImageViews of layout_fire_view. inflate builds the tree and hands it to bind,
 * which callers that already hold a tree can also call directly. Both lookups happen once, in the
 * constructor, and the results are kept in final fields.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the two bursts of layout_fire_view; bind throws if one is missing. */
public final class LayoutFireViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivFireBig;

  @NonNull
  public final ImageView ivFireSmall;

  /**
   * If iv_fire_big is absent, the exception is thrown before iv_fire_small is even searched.
   */
  private LayoutFireViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivFireBig = ViewBindings.find(rootView, R.id.iv_fire_big);
    ivFireSmall = ViewBindings.find(rootView, R.id.iv_fire_small);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFireViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_fire_view, parent, false);
    // addView with no index appends the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFireViewBinding bind(@NonNull View rootView) {
    return new LayoutFireViewBinding(rootView);
  }
}
