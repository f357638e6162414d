/*
 * A ViewBinding over fragment_main, holding a ViewPager2 and the TabLayout that goes with it;
 * linking the two is left to the caller.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.yt.hkxgs.R;

/** Typed handles to fragment_main: the main pages and their bottom tabs. */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ViewPager2 mainPager;

  @NonNull
  public final TabLayout mainTabs;

  private FragmentMainBinding(@NonNull View rootView) {
    this.rootView = rootView;
    mainPager = ViewBindings.find(rootView, R.id.main_pager);
    mainTabs = ViewBindings.find(rootView, R.id.main_tabs);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMainBinding(root);
  }
}
