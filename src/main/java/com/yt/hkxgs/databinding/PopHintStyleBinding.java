/*
 * Gives typed access to the six required children of the pop_hint_style layout. It has the same
 * fields as the pop_hint_style2 binding, except that it has no spaceL or viewLight. inflate builds
 * the tree and calls bind, which looks up each child in a fixed order. The first missing child
 * ends in a NullPointerException naming it; when all are present, the private constructor stores
 * the root and the children in final fields.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

public final class PopHintStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Space spaceClose;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final DefaultTextView tvHintTxt;

  @NonNull
  public final DefaultTextView tvTitle;

  /**
   * Private so that only bind constructs instances, after all six lookups have returned a view.
   */
  private PopHintStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull Space spaceClose,
      @NonNull Space spaceTitle, @NonNull DefaultTextView tvHintTxt,
      @NonNull DefaultTextView tvTitle) {
    this.rootView = rootView;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.spaceClose = spaceClose;
    this.spaceTitle = spaceTitle;
    this.tvHintTxt = tvHintTxt;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHintStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no LayoutParams from the XML and stays detached, so the
    // caller must supply LayoutParams when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHintStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is passed; the parent only supplies LayoutParams,
    // and the addView below handles attachment.
    View root = inflater.inflate(R.layout.pop_hint_style, parent, false);
    // If attachToParent is true, the parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHintStyleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A break leaves the block before the return, with id still holding the ID that failed; for
    // example, a missing space_title stops the lookup before tv_hint_txt and tv_title.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.space_close;
      Space spaceClose = rootView.findViewById(id);
      if (spaceClose == null) {
        break missingId;
      }

      id = R.id.space_title;
      Space spaceTitle = rootView.findViewById(id);
      if (spaceTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      DefaultTextView tvHintTxt = rootView.findViewById(id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DefaultTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new PopHintStyleBinding((ConstraintLayout) rootView, close, constraintLayout,
          spaceClose, spaceTitle, tvHintTxt, tvTitle);
    }
    // Reached only through a break; the ID is resolved to its package:id/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
