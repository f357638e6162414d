/*
 * Gives typed access to the three TextViews of a holder_withdraw_item row. inflate creates the row
 * and passes it to bind, and bind can also wrap a row that already exists. The lookups are done
 * once per binding, so keeping the binding avoids calling findViewById again each time the row's
 * data changes.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of holder_withdraw_item that an amount row binds; bind throws if one is missing. */
public final class HolderWithdrawItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvWx;

  private HolderWithdrawItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Each search covers only this row's subtree, so the same ids used in other layouts, such as
    // tv_money or tv_tag, cannot resolve to views outside the row.
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    tvTag = ViewBindings.find(rootView, R.id.tv_tag);
    tvWx = ViewBindings.find(rootView, R.id.tv_wx);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWithdrawItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, and the row is appended to it right
    // away.
    View root = inflater.inflate(R.layout.holder_withdraw_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWithdrawItemBinding bind(@NonNull View rootView) {
    return new HolderWithdrawItemBinding(rootView);
  }
}
