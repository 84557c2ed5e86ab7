/*
 * Wraps the activity_player view tree, rooted at a RelativeLayout, with typed references to its
 * image, text and layout views. inflate builds the tree and hands it to bind, and bind also
 * accepts a tree inflated elsewhere. Either way the root must be a RelativeLayout or the cast in
 * bind throws ClassCastException. A required child that is missing ends in a NullPointerException
 * that names it.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_host.R;

/**
 * Holds the views of activity_player.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final ImageView ivWave;

  @NonNull
  public final ImageView ivWave2;

  /**
   * Holds the same object that getRoot returns, not a separate child view.
   */
  @NonNull
  public final RelativeLayout rela;

  @NonNull
  public final TextView times;

  private ActivityPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView btnStart, @NonNull ImageView ivWave, @NonNull ImageView ivWave2,
      @NonNull RelativeLayout rela, @NonNull TextView times) {
    this.rootView = rootView;
    this.back = back;
    this.btnStart = btnStart;
    this.ivWave = ivWave;
    this.ivWave2 = ivWave2;
    this.rela = rela;
    this.times = times;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, is used only for layout parameters here. With attachToParent
    // true it must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Views are checked in a fixed order: back, btn_start, iv_wave, iv_wave_2, times. When several
    // are missing, the exception names the first one in that order; for example, if iv_wave and
    // times are both absent, iv_wave is reported.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_start;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.iv_wave;
      ImageView ivWave = ViewBindings.findChildViewById(rootView, id);
      if (ivWave == null) {
        break missingId;
      }

      id = R.id.iv_wave_2;
      ImageView ivWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWave2 == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself. ViewBindings.findChildViewById
      // searches only below the root, so it could not return the root, and id stays unchanged
      // here.
      RelativeLayout rela = (RelativeLayout) rootView;

      id = R.id.times;
      TextView times = ViewBindings.findChildViewById(rootView, id);
      if (times == null) {
        break missingId;
      }

      return new ActivityPlayerBinding((RelativeLayout) rootView, back, btnStart, ivWave, ivWave2,
          rela, times);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
