/*
 * Wraps a newly inflated fragment_mine tree and looks up its seven child views once, in the
 * constructor, so callers later read final fields instead of searching the tree. The constructor
 * is private, so inflate is the only way to get an instance. Every lookup goes through
 * ViewBindings.find, so a layout that lacks any of these ids fails when the binding is created,
 * not when the view is first used.
 */
package com.yt.hkxgs.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;

/** Typed handles to fragment_mine: the user, the switches and the account rows. */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The top view of the inflated tree; getRoot returns this same object.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvUser;

  @NonNull
  public final TextView tvLogin;

  /**
   * The find result is cast when it is assigned here, so a view under sw_music that is not a
   * Switch throws ClassCastException in the constructor. The same holds for swSound.
   */
  @NonNull
  public final Switch swMusic;

  @NonNull
  public final Switch swSound;

  @NonNull
  public final TextView tvBox;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvZhuxiao;

  private FragmentMineBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The lookups run in field order, so if several ids are absent, the exception names the first
    // one, tv_user before tv_login, and so on.
    tvUser = ViewBindings.find(rootView, R.id.tv_user);
    tvLogin = ViewBindings.find(rootView, R.id.tv_login);
    swMusic = ViewBindings.find(rootView, R.id.sw_music);
    swSound = ViewBindings.find(rootView, R.id.sw_sound);
    tvBox = ViewBindings.find(rootView, R.id.tv_box);
    tvKefu = ViewBindings.find(rootView, R.id.tv_kefu);
    tvZhuxiao = ViewBindings.find(rootView, R.id.tv_zhuxiao);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. The parent only supplies layout
    // params here, and the add is done explicitly below. If attachToParent is true, parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMineBinding(root);
  }
}
