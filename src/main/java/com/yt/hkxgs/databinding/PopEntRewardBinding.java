/*
 * Holds typed references to the children of the pop_ent_reward layout, so callers reach each view
 * through a field instead of looking it up again. Both inflate overloads build the view tree from
 * that resource and pass its root to bind. bind looks up every required child by ID and throws a
 * NullPointerException if one is absent. When all are found, it passes the root and the children
 * to the private constructor, which stores them in final fields, so an instance always matches the
 * one tree it was bound to.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.aext.weights.FireAnimView;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/**
 * No field of a constructed instance can be null, because bind returns an instance only after
 * every lookup has found a view.
 */
public final class PopEntRewardBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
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
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivZg;

  @NonNull
  public final RelativeLayout rlBtn;

  @NonNull
  public final Space spaceClose;

  /**
   * Unlike spaceClose and spaceTitle, which use the androidx.legacy Space, this field uses the
   * framework Space, so the XML view at space_i must be of that type or the typed lookup in bind
   * throws ClassCastException.
   */
  @NonNull
  public final android.widget.Space spaceI;

  @NonNull
  public final Space spaceTitle;

  @NonNull
  public final DefaultTextView tvBtn;

  @NonNull
  public final DefaultTextView tvHintTxt;

  @NonNull
  public final DefaultTextView tvMoney;

  @NonNull
  public final DefaultTextView tvTitle;

  @NonNull
  public final DefaultTextView tvTop;

  /**
   * Private so that bind is the only way to create an instance, after all child lookups have
   * succeeded.
   */
  private PopEntRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPpp, @NonNull ImageView close,
      @NonNull ConstraintLayout constraintLayout, @NonNull FireAnimView fireWork,
      @NonNull ImageView ivIcon, @NonNull ImageView ivTop, @NonNull ImageView ivZg,
      @NonNull RelativeLayout rlBtn, @NonNull Space spaceClose, @NonNull android.widget.Space spaceI,
      @NonNull Space spaceTitle, @NonNull DefaultTextView tvBtn,
      @NonNull DefaultTextView tvHintTxt, @NonNull DefaultTextView tvMoney,
      @NonNull DefaultTextView tvTitle, @NonNull DefaultTextView tvTop) {
    this.rootView = rootView;
    this.clPpp = clPpp;
    this.close = close;
    this.constraintLayout = constraintLayout;
    this.fireWork = fireWork;
    this.ivIcon = ivIcon;
    this.ivTop = ivTop;
    this.ivZg = ivZg;
    this.rlBtn = rlBtn;
    this.spaceClose = spaceClose;
    this.spaceI = spaceI;
    this.spaceTitle = spaceTitle;
    this.tvBtn = tvBtn;
    this.tvHintTxt = tvHintTxt;
    this.tvMoney = tvMoney;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopEntRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root receives no LayoutParams from the XML and stays detached;
    // whoever adds it to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopEntRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies LayoutParams for the
    // root; attaching happens explicitly in the addView below.
    View root = inflater.inflate(R.layout.pop_ent_reward, parent, false);
    // With attachToParent true the caller must pass a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopEntRewardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Labeled block: a failed lookup breaks out past the return, and id still holds the ID of the
    // view that was not found, for example R.id.iv_top if cl_ppp through iv_icon exist but iv_top
    // does not.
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

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.iv_zg;
      ImageView ivZg = rootView.findViewById(id);
      if (ivZg == null) {
        break missingId;
      }

      id = R.id.rl_btn;
      RelativeLayout rlBtn = rootView.findViewById(id);
      if (rlBtn == null) {
        break missingId;
      }

      id = R.id.space_close;
      Space spaceClose = rootView.findViewById(id);
      if (spaceClose == null) {
        break missingId;
      }

      id = R.id.space_i;
      android.widget.Space spaceI = rootView.findViewById(id);
      if (spaceI == null) {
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

      id = R.id.tv_hint_txt;
      DefaultTextView tvHintTxt = rootView.findViewById(id);
      if (tvHintTxt == null) {
        break missingId;
      }

      id = R.id.tv_money;
      DefaultTextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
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

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type throws ClassCastException here, even after all children were found.
      return new PopEntRewardBinding((ConstraintLayout) rootView, clPpp, close, constraintLayout,
          fireWork, ivIcon, ivTop, ivZg, rlBtn, spaceClose, spaceI, spaceTitle, tvBtn, tvHintTxt,
          tvMoney, tvTitle, tvTop);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a name of the form
    // package:id/entry, such as com.yt.hkxgs:id/fire_work, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
