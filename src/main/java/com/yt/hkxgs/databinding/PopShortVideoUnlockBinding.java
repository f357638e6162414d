/*
 * Wraps an existing pop_short_video_unlock tree and looks up two TextViews and a DefaultTextView.
 * bind is the only way to get an instance.
 */
package com.yt.hkxgs.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.yt.hkxgs.R;
import com.yt.hkxgs.normalbus.weights.DefaultTextView;

/** Typed handles to the views of pop_short_video_unlock that its pop binds; bind throws if one is missing. */
public final class PopShortVideoUnlockBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final DefaultTextView tvBtn;

  private PopShortVideoUnlockBinding(@NonNull View rootView) {
    this.rootView = rootView;
    tvContent = ViewBindings.find(rootView, R.id.tv_content);
    tvReward = ViewBindings.find(rootView, R.id.tv_reward);
    // tv_btn must be the project's DefaultTextView or a subclass of it. The two other ids only
    // need to be TextViews.
    tvBtn = ViewBindings.find(rootView, R.id.tv_btn);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShortVideoUnlockBinding bind(@NonNull View rootView) {
    // Each call builds a new binding around the given root and repeats the three lookups.
    return new PopShortVideoUnlockBinding(rootView);
  }
}
