/*
 * Wraps an existing layout_item_search_dj tree, so the caller inflates the row and passes its root
 * to bind. The constructor then looks up one ImageView and four TextViews. A missing id throws
 * NullPointerException naming it, and a view of the wrong class throws ClassCastException when it
 * is assigned.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of layout_item_search_dj that a search result binds; bind throws if one is missing. */
public final class LayoutItemSearchDjBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as ImageView, so any ImageView subclass under ri_avatar passes the cast.
   */
  @NonNull
  public final ImageView riAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvZhui;

  private LayoutItemSearchDjBinding(@NonNull View rootView) {
    this.rootView = rootView;
    riAvatar = ViewBindings.find(rootView, R.id.ri_avatar);
    tvName = ViewBindings.find(rootView, R.id.tv_name);
    tvDesc = ViewBindings.find(rootView, R.id.tv_desc);
    tvCount = ViewBindings.find(rootView, R.id.tv_count);
    tvZhui = ViewBindings.find(rootView, R.id.tv_zhui);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemSearchDjBinding bind(@NonNull View rootView) {
    // Every call makes a new binding and repeats all five lookups. Keeping one binding per row
    // avoids searching the tree again.
    return new LayoutItemSearchDjBinding(rootView);
  }
}
