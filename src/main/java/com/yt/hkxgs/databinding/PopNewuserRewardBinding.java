/*
 * Wraps an existing pop_newuser_reward tree and looks up two ImageViews and two TextViews in the
 * constructor. The binding is only created through bind.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of pop_newuser_reward that its pop binds; bind throws if one is missing. */
public final class PopNewuserRewardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final ImageView ivBtn;

  private PopNewuserRewardBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The four lookups run in field order, so the first absent id among iv_coin, tv_num, tv_money
    // and iv_btn is the one reported.
    ivCoin = ViewBindings.find(rootView, R.id.iv_coin);
    tvNum = ViewBindings.find(rootView, R.id.tv_num);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    ivBtn = ViewBindings.find(rootView, R.id.iv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNewuserRewardBinding bind(@NonNull View rootView) {
    // A new binding is made on each call, which repeats all four lookups.
    return new PopNewuserRewardBinding(rootView);
  }
}
