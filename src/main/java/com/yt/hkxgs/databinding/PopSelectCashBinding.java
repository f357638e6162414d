/*
 * Wraps an existing pop_select_cash tree and looks up two ImageViews around two TextViews whose
 * ids carry the suffixes 1 and 2. bind is the only way to get an instance.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of pop_select_cash that its pop binds; bind throws if one is missing. */
public final class PopSelectCashBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvCash1;

  @NonNull
  public final TextView tvCash2;

  @NonNull
  public final ImageView ivHand;

  private PopSelectCashBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivCoin = ViewBindings.find(rootView, R.id.iv_coin);
    // The layout ids are tv_cash_1 and tv_cash_2, with underscores, while the fields are tvCash1
    // and tvCash2. Renaming one side without the other makes the lookup throw.
    tvCash1 = ViewBindings.find(rootView, R.id.tv_cash_1);
    tvCash2 = ViewBindings.find(rootView, R.id.tv_cash_2);
    ivHand = ViewBindings.find(rootView, R.id.iv_hand);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectCashBinding bind(@NonNull View rootView) {
    return new PopSelectCashBinding(rootView);
  }
}
