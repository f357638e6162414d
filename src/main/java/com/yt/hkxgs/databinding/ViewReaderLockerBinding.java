/*
 * Binds the reader's locked-page layout to typed fields. `inflate` builds the view tree, and the
 * private constructor resolves the close image and the title, hint, money and button texts once
 * from that root. Callers keep the binding and reach the views through its fields, and `getRoot`
 * hands back the inflated tree.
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

/** Typed handles to view_reader_locker, the app's locker on a locked page. */
public final class ViewReaderLockerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvBtn;

  private ViewReaderLockerBinding(@NonNull View rootView) {
    this.rootView = rootView;
    close = ViewBindings.find(rootView, R.id.close);
    tvTitle = ViewBindings.find(rootView, R.id.tv_title);
    tvHint = ViewBindings.find(rootView, R.id.tv_hint);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReaderLockerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false so the parent still supplies its layout
    // params. The root is added only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_reader_locker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ViewReaderLockerBinding(root);
  }
}
