/*
 * Gives typed access to the single TextView of a holder_withdraw_tag row. inflate builds the row
 * and goes through bind, and bind also accepts a row that was inflated elsewhere.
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

/** Typed handles to the views of holder_withdraw_tag that a header row binds; bind throws if one is missing. */
public final class HolderWithdrawTagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvTag;

  private HolderWithdrawTagBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // tv_tag is also used in holder_withdraw_item, but the search is limited to this root, so the
    // two layouts do not interfere. Because findViewById also checks the root itself, the root may
    // carry this id.
    tvTag = ViewBindings.find(rootView, R.id.tv_tag);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HolderWithdrawTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params unless attachToParent is true. In that case parent
    // must be non-null.
    View root = inflater.inflate(R.layout.holder_withdraw_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HolderWithdrawTagBinding bind(@NonNull View rootView) {
    return new HolderWithdrawTagBinding(rootView);
  }
}
