/*
 * Gives typed access to the children of the pop_happy_receive layout, including a FireAnimView and
 * several DefaultTextView labels. The inflate overloads build the tree from that resource and pass
 * its root to bind. bind looks up all twelve children in a fixed order; the first one that is
 * missing stops the lookup and ends in a NullPointerException carrying its resource name. When
 * every child is present, bind passes the root and the children to the private constructor, whose
 * final fields stay set for the life of the instance.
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
import com.yt.hkxgs.aext.weights.FireAnimView;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

public final class PopHappyReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPpp;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FireAnimView fireWork;

  @NonNull
  public final Space spaceClose;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final DefaultTextView tvBtn;

  @NonNull
  public final DefaultTextView tvHint;

  @NonNull
  public final DefaultTextView tvHintTxt;

  @NonNull
  public final DefaultTextView tvNum;

  @NonNull
  public final DefaultTextView tvTitle;

  @NonNull
  public final DefaultTextView tvTop;

  /**
   * Private so that only bind can create an instance, and only after every child has been found.
   */
  private PopHappyReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPpp, @NonNull ImageView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull FireAnimView fireWork,
      @NonNull Space spaceClose, @NonNull Space spaceTitle, @NonNull DefaultTextView tvBtn,
      @NonNull DefaultTextView tvHint, @NonNull DefaultTextView tvHintTxt,
      @NonNull DefaultTextView tvNum, @NonNull DefaultTextView tvTitle,
      @NonNull DefaultTextView tvTop) {
    this.rootView = rootView;
    this.clPpp = clPpp;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.fireWork = fireWork;
    this.spaceClose = spaceClose;
    this.spaceTitle = spaceTitle;
    this.tvBtn = tvBtn;
    this.tvHint = tvHint;
    this.tvHintTxt = tvHintTxt;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopHappyReceiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from the XML and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopHappyReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent takes part only to build the root's LayoutParams; attach stays false so that the
    // explicit addView below controls attachment.
    View root = inflater.inflate(R.layout.pop_happy_receive, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopHappyReceiveBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block used as an early exit: for example, if tv_hint is absent, the break there
    // leaves id equal to R.id.tv_hint, and tv_hint_txt through tv_top are never looked up.
    missingId: {
      id = R.id.cl_ppp;
      ConstraintLayout clPpp = rootView.findViewById(id);
      if (clPpp == null) {
        break missingId;
      }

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

      id = R.id.fire_work;
      FireAnimView fireWork = rootView.findViewById(id);
      if (fireWork == null) {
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

      id = R.id.tv_btn;
      DefaultTextView tvBtn = rootView.findViewById(id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      DefaultTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint_txt;
      DefaultTextView tvHintTxt = rootView.findViewById(id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_num;
      DefaultTextView tvNum = rootView.findViewById(id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DefaultTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top;
      DefaultTextView tvTop = rootView.findViewById(id);
      if (tvTop == null) {
        break missingId;
      }

      // The cast assumes the root of pop_happy_receive is a ConstraintLayout; any other root type
      // causes a ClassCastException rather than a missing-view error.
      return new PopHappyReceiveBinding((ConstraintLayout) rootView, clPpp, close, constraintLayout,
          fireWork, spaceClose, spaceTitle, tvBtn, tvHint, tvHintTxt, tvNum, tvTitle, tvTop);
    }
    // Only a break reaches this point; getResourceName produces the package:id/entry form, for
    // example com.yt.hkxgs:id/tv_num, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
