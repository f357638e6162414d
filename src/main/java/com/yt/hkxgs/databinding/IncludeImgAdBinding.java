/*
 * Wraps an include_img_ad root without searching the tree. The root itself is cast to FrameLayout
 * and exposed both through getRoot and as gdtAdContainer, so both always point to the same object.
 * The binding is only ever created from a view that already exists, through bind.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handle to include_img_ad, whose root is the ad container. Where the layout is included
 * with an id of its own, the root carries that id, so bind takes the root as the container.
 */
public final class IncludeImgAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout gdtAdContainer;

  private IncludeImgAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout gdtAdContainer) {
    this.rootView = rootView;
    this.gdtAdContainer = gdtAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImgAdBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime. Casting null would succeed, so without this check
    // a null root would produce a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the view is not a FrameLayout. The cast on the next line
    // repeats the same check on the same object.
    FrameLayout gdtAdContainer = (FrameLayout) rootView;
    return new IncludeImgAdBinding((FrameLayout) rootView, gdtAdContainer);
  }
}
