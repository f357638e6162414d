/*
 * Looks up seven child views of fragment_withdraw. Two routes reach the same private constructor:
 * inflate builds the tree and passes it to bind, and bind alone wraps a tree that was built
 * elsewhere. Either way, all lookups happen together, so an existing instance always holds every
 * one of these views.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of fragment_withdraw that the withdraw page binds; bind throws if one is missing. */
public final class FragmentWithdrawBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The find result is cast to TextView on assignment, so ic_back, and iv_kf below, must be
   * TextViews or subclasses of TextView in this layout. Otherwise the constructor throws
   * ClassCastException.
   */
  @NonNull
  public final TextView icBack;

  @NonNull
  public final TextView ivKf;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final TextView tvShuoming;

  @NonNull
  public final TextView tvBtn;

  private FragmentWithdrawBinding(@NonNull View rootView) {
    this.rootView = rootView;
    icBack = ViewBindings.find(rootView, R.id.ic_back);
    ivKf = ViewBindings.find(rootView, R.id.iv_kf);
    tvHistory = ViewBindings.find(rootView, R.id.tv_history);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    // Must be a RecyclerView or a subclass of it. Nothing here sets an adapter or a layout
    // manager.
    recyclerList = ViewBindings.find(rootView, R.id.recycler_list);
    tvShuoming = ViewBindings.find(rootView, R.id.tv_shuoming);
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_withdraw, parent, false);
    // If this is true, parent must be non-null. The root is appended after the parent's existing
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Going through bind keeps inflating and wrapping an existing tree on one lookup path.
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawBinding bind(@NonNull View rootView) {
    // rootView does not have to come from inflate, but it must contain every id that the
    // constructor looks up.
    return new FragmentWithdrawBinding(rootView);
  }
}
