/*
 * Gives typed access to the eight required children of the pop_favorite layout. The inflate
 * overloads create the tree from that resource and hand its root to bind. bind checks each child
 * in a fixed order and builds an instance only when all of them exist; otherwise it throws a
 * NullPointerException naming the first missing ID. The root must be a ConstraintLayout, and it is
 * returned unchanged by getRoot.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

public final class PopFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNo;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvHint;

  /**
   * Typed as plain View, so the lookup accepts any widget class at view_line_1; the same holds for
   * viewLine2.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private PopFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull ImageView ivAdd, @NonNull ImageView ivClose,
      @NonNull ImageView ivNo, @NonNull ImageView ivTitle, @NonNull TextView tvHint,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivNo = ivNo;
    this.ivTitle = ivTitle;
    this.tvHint = tvHint;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only provides LayoutParams for
    // the root and the explicit addView decides attachment.
    View root = inflater.inflate(R.layout.pop_favorite, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFavoriteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run top to bottom; if both iv_close and tv_hint are missing, the break at iv_close
    // fires first, so the message names iv_close.
    missingId: {
      id = R.id.cl_parent;
      ConstraintLayout clParent = rootView.findViewById(id);
      if (clParent == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_no;
      ImageView ivNo = rootView.findViewById(id);
      if (ivNo == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.view_line_1;
      View viewLine1 = rootView.findViewById(id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line_2;
      View viewLine2 = rootView.findViewById(id);
      if (viewLine2 == null) {
        break missingId;
      }

      // Casting rootView needs the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown instead of the missing-view error.
      return new PopFavoriteBinding((ConstraintLayout) rootView, clParent, ivAdd, ivClose, ivNo,
          ivTitle, tvHint, viewLine1, viewLine2);
    }
    // Only a break reaches this point, and id then names the absent view, resolved here to its
    // package:id/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
