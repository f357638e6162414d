/*
 * Inflates fragment_zhuxiao and looks up its two TextViews in the constructor. inflate is the only
 * way to get an instance, and a missing id throws NullPointerException, naming the id, before the
 * binding is returned.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_zhuxiao: the notice and the button that cancels the account. */
public final class FragmentZhuxiaoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSure;

  private FragmentZhuxiaoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvContent = ViewBindings.find(rootView, R.id.tv_content);
    // tv_sure is looked up after tv_content, so if both ids are absent, the error names
    // tv_content.
    tvSure = ViewBindings.find(rootView, R.id.tv_sure);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhuxiaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, a null parent makes addView throw. The inflater only uses
    // parent to build layout params.
    View root = inflater.inflate(R.layout.fragment_zhuxiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentZhuxiaoBinding(root);
  }
}
