/*
 * A ViewBinding over dj_main_page. It holds the app bar header with money and search, the tab
 * strip with its ViewPager, and two reward views. The private constructor looks up all ten ids in
 * one pass. inflate is the only entry point; there is no bind over an existing view.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yt.hkxgs.R;
import com.yt.hkxgs.aext.weights.RewardAnimatorView;

/** Typed handles to the views of dj_main_page, the book-city home page. */
public final class DjMainPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppBarLayout mainAppbarLayout;

  /**
   * Typed as a plain View, so only View members are available on it.
   */
  @NonNull
  public final View clInfo;

  @NonNull
  public final ImageView ivIconJb;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvGoTx;

  /**
   * The tabs and the ViewPager (not ViewPager2) are separate handles; linking them is left to the
   * page.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LottieAnimationView lottieRb;

  /**
   * The coin animator, which flies coins to whatever target view it is given.
   */
  @NonNull
  public final RewardAnimatorView rewardAnimatr;

  private DjMainPageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    mainAppbarLayout = ViewBindings.find(rootView, R.id.main_appbar_layout);
    clInfo = ViewBindings.find(rootView, R.id.cl_info);
    ivIconJb = ViewBindings.find(rootView, R.id.iv_icon_jb);
    tvMoney = ViewBindings.find(rootView, R.id.tv_money);
    tvSearch = ViewBindings.find(rootView, R.id.tv_search);
    tvGoTx = ViewBindings.find(rootView, R.id.tv_go_tx);
    tabLayout = ViewBindings.find(rootView, R.id.tab_layout);
    viewPager = ViewBindings.find(rootView, R.id.view_pager);
    lottieRb = ViewBindings.find(rootView, R.id.lottie_rb);
    rewardAnimatr = ViewBindings.find(rootView, R.id.reward_animatr);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DjMainPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dj_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DjMainPageBinding(root);
  }
}
