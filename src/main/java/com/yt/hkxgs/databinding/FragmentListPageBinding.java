/*
 * A ViewBinding over fragment_list_page, used by the home tab. It holds the SwipeRefreshLayout
 * whose listener starts a refresh, the RecyclerView for the story rows, and the text shown when
 * there are none.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_list_page: a story list with pull-to-refresh and an empty text. */
public final class FragmentListPageBinding implements ViewBinding {
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The home tab shows it only while its adapter has no rows.
   */
  @NonNull
  public final TextView tvEmpty;

  private final View rootView;

  private FragmentListPageBinding(@NonNull View rootView) {
    this.rootView = rootView;
    refresh = ViewBindings.find(rootView, R.id.refresh);
    recycler = ViewBindings.find(rootView, R.id.recycler);
    tvEmpty = ViewBindings.find(rootView, R.id.tv_empty);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.fragment_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentListPageBinding(root);
  }
}
