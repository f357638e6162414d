/*
 * Wraps an existing pop_withdraw_success tree and looks up five views, including the project's
 * FireAnimView under fire_work. bind is the only way to get an instance, and every lookup finishes
 * before it returns.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.aext.weights.FireAnimView;

/** Typed handles to the views of pop_withdraw_success that its pop binds; bind throws if one is missing. */
public final class PopWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The cast requires a FireAnimView or a subclass of it. Nothing here starts an animation.
   */
  @NonNull
  public final FireAnimView fireWork;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as ImageView, so any ImageView subclass under ri_avatar is accepted.
   */
  @NonNull
  public final ImageView riAvatar;

  @NonNull
  public final ImageView ivBtn;

  private PopWithdrawSuccessBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The first missing id in field order, starting with fire_work, is the one named in the
    // exception.
    fireWork = ViewBindings.find(rootView, R.id.fire_work);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    tvName = ViewBindings.find(rootView, R.id.tv_name);
    riAvatar = ViewBindings.find(rootView, R.id.ri_avatar);
    ivBtn = ViewBindings.find(rootView, R.id.iv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWithdrawSuccessBinding bind(@NonNull View rootView) {
    return new PopWithdrawSuccessBinding(rootView);
  }
}
