/*
 * A ViewBinding over fragment_login with the agreement checkbox and two TextViews. The private
 * constructor looks each one up by id, and inflate is the only entry point.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_login: the agreement box and the two ways in. */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox cbTick;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvVisitor;

  private FragmentLoginBinding(@NonNull View rootView) {
    this.rootView = rootView;
    cbTick = ViewBindings.find(rootView, R.id.cb_tick);
    tvWechat = ViewBindings.find(rootView, R.id.tv_wechat);
    tvVisitor = ViewBindings.find(rootView, R.id.tv_visitor);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentLoginBinding(root);
  }
}
