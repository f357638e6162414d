/*
 * Wraps an existing layout_item_search_hot tree and looks up its only TextView. Callers inflate
 * the row themselves and pass its root to bind.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of layout_item_search_hot that a hot search binds; bind throws if one is missing. */
public final class LayoutItemSearchHotBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvHot;

  private LayoutItemSearchHotBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // findViewById also checks the view it is called on, so the root itself may be the tv_hot
    // view.
    tvHot = ViewBindings.find(rootView, R.id.tv_hot);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSearchHotBinding bind(@NonNull View rootView) {
    return new LayoutItemSearchHotBinding(rootView);
  }
}
