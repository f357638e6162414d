/*
 * Inflates layout_progress and looks up five views: a CircularProgressView, an ImageView, a
 * LottieAnimationView and two TextViews. inflate is the only way in. The field names match those
 * in LayoutLunpanBinding, but that binding also has cl_parent and iv_hand1, which this layout does
 * not need to contain.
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

import com.airbnb.lottie.LottieAnimationView;
import com.yt.hkxgs.R;
import com.yt.hkxgs.aext.weights.CircularProgressView;

/** Typed handles to layout_progress, the turntable of ProgressTitleView. */
public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * The lookup is cast to the project's CircularProgressView, so the layout must use that class or
   * a subclass of it under circular_progress.
   */
  @NonNull
  public final CircularProgressView circularProgress;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LottieAnimationView lottieRedbag;

  @NonNull
  public final TextView tvLunNum;

  @NonNull
  public final TextView tvAnimation;

  /**
   * Lookups run in field order, and the first missing id stops the constructor, so the later
   * fields are never searched.
   */
  private LayoutProgressBinding(@NonNull View rootView) {
    this.rootView = rootView;
    circularProgress = ViewBindings.find(rootView, R.id.circular_progress);
    imageView4 = ViewBindings.find(rootView, R.id.image_view4);
    lottieRedbag = ViewBindings.find(rootView, R.id.lottie_redbag);
    tvLunNum = ViewBindings.find(rootView, R.id.tv_lun_num);
    tvAnimation = ViewBindings.find(rootView, R.id.tv_animation);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params unless attachToParent is true. In that case it must be
    // non-null.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new LayoutProgressBinding(root);
  }
}
