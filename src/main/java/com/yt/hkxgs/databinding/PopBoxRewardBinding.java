/*
 * Wraps an existing pop_box_reward tree and looks up an ImageView, two TextViews and a
 * DefaultTextView in one pass. The binding is only ever created through bind, from a root the
 * caller already holds.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/** Typed handles to the views of pop_box_reward that its pop binds; bind throws if one is missing. */
public final class PopBoxRewardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final DefaultTextView tvBtn;

  private PopBoxRewardBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Lookups run in field order, so if both close and tv_btn are absent, the error names close.
    close = ViewBindings.find(rootView, R.id.close);
    tvNum = ViewBindings.find(rootView, R.id.tv_num);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    // The button must be a DefaultTextView or a subclass of it. A plain TextView under tv_btn
    // throws ClassCastException here.
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopBoxRewardBinding bind(@NonNull View rootView) {
    return new PopBoxRewardBinding(rootView);
  }
}
