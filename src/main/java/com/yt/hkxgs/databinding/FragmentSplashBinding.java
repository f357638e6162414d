/*
 * Inflates fragment_splash and looks up four child views in the constructor through
 * ViewBindings.find, so a missing id throws before any instance exists. inflate is the only entry
 * point, and each field is final and set once per inflated tree.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_splash: the splash ad's container and the first-open hint. */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup is cast to FrameLayout on assignment, so any other class under fl_ad throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout flAd;

  /**
   * Typed only as View, so any view class under ll_hint satisfies the lookup.
   */
  @NonNull
  public final View llHint;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  private FragmentSplashBinding(@NonNull View rootView) {
    this.rootView = rootView;
    flAd = ViewBindings.find(rootView, R.id.fl_ad);
    llHint = ViewBindings.find(rootView, R.id.ll_hint);
    tvAgree = ViewBindings.find(rootView, R.id.tv_agree);
    tvDisagree = ViewBindings.find(rootView, R.id.tv_disagree);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is called on it below.
    // The inflater itself never attaches the view.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSplashBinding(root);
  }
}
