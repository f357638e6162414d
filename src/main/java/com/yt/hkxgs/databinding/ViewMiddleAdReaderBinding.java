/*
 * Wraps view_middle_ad_reader, whose root is a RelativeLayout exposed twice, through getRoot and
 * as rlImgAd. bind looks up the include_img_ad child itself, then passes it to
 * IncludeImgAdBinding.bind, which casts that child to FrameLayout. inflate builds the tree and
 * goes through the same bind, so both routes fail the same way on a bad layout.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/**
 * Typed handles to the views with ids in view_middle_ad_reader: the ad row (its root) and the
 * included ad container. bind either finds all of them or throws.
 */
public final class ViewMiddleAdReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeImgAdBinding includeImgAd;

  /**
   * This is the same object as rootView, because both come from the one cast in bind.
   */
  @NonNull
  public final RelativeLayout rlImgAd;

  private ViewMiddleAdReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeImgAdBinding includeImgAd, @NonNull RelativeLayout rlImgAd) {
    this.rootView = rootView;
    this.includeImgAd = includeImgAd;
    this.rlImgAd = rlImgAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMiddleAdReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_middle_ad_reader, parent, false);
    // If this is true, parent must be non-null. Without it, the tree stays detached and only its
    // layout params come from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMiddleAdReaderBinding bind(@NonNull View rootView) {
    // The lookup is done here rather than through ViewBindings.find, but it throws the same
    // NullPointerException message for a missing id.
    int id = R.id.include_img_ad;
    // The child is then cast to FrameLayout by IncludeImgAdBinding.bind, so anything else under
    // include_img_ad throws ClassCastException, and the root must be a RelativeLayout for the
    // final casts.
    View includeImgAd = rootView.findViewById(id);
    if (includeImgAd == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is the ad row itself.
    return new ViewMiddleAdReaderBinding((RelativeLayout) rootView,
        IncludeImgAdBinding.bind(includeImgAd), (RelativeLayout) rootView);
  }
}
