/*
 * A ViewBinding over fragment_dj_search, used by the search page through BasePageFragment. Unlike
 * the other bindings here, inflate goes through bind, so both paths run the same lookups of the
 * five ids.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to the views of fragment_dj_search that the search page binds; bind throws if one is missing. */
public final class FragmentDjSearchBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a TextView; the search page sets a back click on it.
   */
  @NonNull
  public final TextView ivBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final TextView tvSearch;

  /**
   * The hot words, which the search page lays out horizontally.
   */
  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvResult;

  private FragmentDjSearchBinding(@NonNull View rootView) {
    this.rootView = rootView;
    ivBack = ViewBindings.find(rootView, R.id.iv_back);
    etSearch = ViewBindings.find(rootView, R.id.et_search);
    tvSearch = ViewBindings.find(rootView, R.id.tv_search);
    rvHot = ViewBindings.find(rootView, R.id.rv_hot);
    rvResult = ViewBindings.find(rootView, R.id.rv_result);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDjSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_dj_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDjSearchBinding bind(@NonNull View rootView) {
    return new FragmentDjSearchBinding(rootView);
  }
}
