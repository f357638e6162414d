/*
 * Gives typed access to the children of the pop_game_style layout. It exposes the same fields as
 * the binding for pop_hint_style2, but inflates a different resource. inflate creates the tree,
 * and bind looks up the eight children in a fixed order and throws a NullPointerException naming
 * the first one that is absent. Otherwise bind passes the root and all children to the private
 * constructor, which stores them in final fields.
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

public final class PopGameStyleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Space spaceClose;

  @NonNull
  public final Space spaceL;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final DefaultTextView tvHintTxt;

  @NonNull
  public final DefaultTextView tvTitle;

  /**
   * Declared as ImageView, so the view with ID view_light must be an ImageView or the typed lookup
   * in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView viewLight;

  private PopGameStyleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull Space spaceClose, @NonNull Space spaceL,
      @NonNull Space spaceTitle, @NonNull DefaultTextView tvHintTxt,
      @NonNull DefaultTextView tvTitle, @NonNull ImageView viewLight) {
    this.rootView = rootView;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.spaceClose = spaceClose;
    this.spaceL = spaceL;
    this.spaceTitle = spaceTitle;
    this.tvHintTxt = tvHintTxt;
    this.tvTitle = tvTitle;
    this.viewLight = viewLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopGameStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopGameStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it generate the root's LayoutParams while leaving
    // attachment to the addView below.
    View root = inflater.inflate(R.layout.pop_game_style, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopGameStyleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break skips the return and falls through to the throw, with id still set to the last ID
    // tried; if space_l is missing, later views such as tv_title are never looked up.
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

      id = R.id.space_l;
      Space spaceL = rootView.findViewById(id);
      if (spaceL == null) {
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

      id = R.id.view_light;
      ImageView viewLight = rootView.findViewById(id);
      if (viewLight == null) {
        break missingId;
      }

      // The root element of pop_game_style must be a ConstraintLayout for this cast to succeed.
      return new PopGameStyleBinding((ConstraintLayout) rootView, close, constraintLayout,
          spaceClose, spaceL, spaceTitle, tvHintTxt, tvTitle, viewLight);
    }
    // The numeric ID of the absent view is turned into its resource name, such as
    // com.yt.hkxgs:id/space_l, so the message identifies which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
