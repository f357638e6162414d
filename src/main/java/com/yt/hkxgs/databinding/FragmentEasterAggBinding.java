/*
 * A ViewBinding over fragment_easter_agg, holding its two Switch views. inflate is the only way to
 * create it, and both lookups run in the constructor.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_easter_agg: the two log switches. */
public final class FragmentEasterAggBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Switch swAppLog;

  @NonNull
  public final Switch swAdLog;

  private FragmentEasterAggBinding(@NonNull View rootView) {
    this.rootView = rootView;
    swAppLog = ViewBindings.find(rootView, R.id.sw_app_log);
    swAdLog = ViewBindings.find(rootView, R.id.sw_ad_log);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEasterAggBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_easter_agg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentEasterAggBinding(root);
  }
}
