/*
 * A ViewBinding over dj_detail_bd_view, holding the progress title, the share icon, the Lottie
 * view and the coin animator. inflate is the only way to create it, and the private constructor
 * looks up all four ids at once. There is no bind over an existing view.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.yt.hkxgs.R;
import com.yt.hkxgs.aext.weights.ProgressTitleView;
import com.yt.hkxgs.aext.weights.RewardAnimatorView;

/** Typed handles to dj_detail_bd_view, what CsjDetailFunView adds over the reader. */
public final class DjDetailBdViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressTitleView progressView;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LottieAnimationView lottieRb;

  /**
   * The coin animator; its startRedbagAnimator needs a laid-out target view and a finish call.
   */
  @NonNull
  public final RewardAnimatorView rewardAnimatr;

  private DjDetailBdViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
    progressView = ViewBindings.find(rootView, R.id.progress_view);
    ivShare = ViewBindings.find(rootView, R.id.iv_share);
    lottieRb = ViewBindings.find(rootView, R.id.lottie_rb);
    rewardAnimatr = ViewBindings.find(rootView, R.id.reward_animatr);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DjDetailBdViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.dj_detail_bd_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new DjDetailBdViewBinding(root);
  }
}
