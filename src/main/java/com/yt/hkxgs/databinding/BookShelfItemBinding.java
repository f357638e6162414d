/*
 * A ViewBinding over book_shelf_item whose constructor looks up its four views from the root by id
 * through ViewBindings.find. The home list inflates one per holder. On every onBindViewHolder it
 * binds a new one over the same root, which repeats the lookups.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to book_shelf_item: a story row with its cover, title and chapter texts. */
public final class BookShelfItemBinding implements ViewBinding {
  @NonNull
  public final ImageView ivDrama;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvTotal;

  private final View rootView;

  private BookShelfItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivDrama = ViewBindings.find(rootView, R.id.iv_drama);
    tvTitle = ViewBindings.find(rootView, R.id.tv_title);
    tvCurrent = ViewBindings.find(rootView, R.id.tv_current);
    tvTotal = ViewBindings.find(rootView, R.id.tv_total);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookShelfItemBinding bind(@NonNull View rootView) {
    return new BookShelfItemBinding(rootView);
  }

  @NonNull
  public static BookShelfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, while attaching is left to the
    // next step; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.book_shelf_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BookShelfItemBinding(root);
  }
}
