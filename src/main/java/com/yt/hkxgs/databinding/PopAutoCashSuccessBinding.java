/*
 * Wraps an already inflated pop_auto_cash_success tree. bind passes the root to the constructor,
 * which looks up the coin image, the amount text and the button. tvBtn is cast to the project's
 * DefaultTextView, so a plain TextView under tv_btn fails with ClassCastException.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/** Typed handles to the views of pop_auto_cash_success that its pop binds; bind throws if one is missing. */
public final class PopAutoCashSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final DefaultTextView tvBtn;

  private PopAutoCashSuccessBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivCoin = ViewBindings.find(rootView, R.id.iv_coin);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAutoCashSuccessBinding bind(@NonNull View rootView) {
    // Makes a new binding on every call. The constructor stores the given root as it is and builds
    // no new views.
    return new PopAutoCashSuccessBinding(rootView);
  }
}
