/*
 * Wraps an existing pop_withdraw_error tree and looks up its text and its button. The button is
 * cast to DefaultTextView, so the layout must use that class under tv_btn.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/** Typed handles to the views of pop_withdraw_error that its pop binds; bind throws if one is missing. */
public final class PopWithdrawErrorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final DefaultTextView tvBtn;

  private PopWithdrawErrorBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvContent = ViewBindings.find(rootView, R.id.tv_content);
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopWithdrawErrorBinding bind(@NonNull View rootView) {
    // The binding stores the given root. All later field reads come from the lookups done here.
    return new PopWithdrawErrorBinding(rootView);
  }
}
