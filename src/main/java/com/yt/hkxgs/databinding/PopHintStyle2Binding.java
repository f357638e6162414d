/*
 * Gives typed access to the children of the pop_hint_style2 layout: a close ImageView, an inner
 * ConstraintLayout, three Space views, two DefaultTextView labels and a view_light ImageView.
 * inflate creates the tree from the resource and calls bind. bind looks up each child in a fixed
 * order and throws a NullPointerException naming the first one it cannot find. When all are
 * present, bind passes the root and every child to the private constructor, which stores them in
 * final fields.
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

public final class PopHintStyle2Binding implements ViewBinding {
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
   * Declared as ImageView, so the XML view with ID view_light must be an ImageView for the typed
   * lookup to succeed.
   */
  @NonNull
  public final ImageView viewLight;

  /**
   * Private so that bind is the only way to obtain an instance, ensuring that every field refers
   * to a view that was found.
   */
  private PopHintStyle2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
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
  public static PopHintStyle2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHintStyle2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams, because attach is false;
    // attachment is done by the explicit addView below.
    View root = inflater.inflate(R.layout.pop_hint_style2, parent, false);
    // A true attachToParent together with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHintStyle2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A failed lookup jumps to the code after this block, with id left at the ID being searched;
    // if close is missing, none of the other seven views are looked up.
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

      // The root element of pop_hint_style2 must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new PopHintStyle2Binding((ConstraintLayout) rootView, close, constraintLayout,
          spaceClose, spaceL, spaceTitle, tvHintTxt, tvTitle, viewLight);
    }
    // Converts the numeric ID into its resource name, such as com.yt.hkxgs:id/view_light, so the
    // exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
