/*
 * Wraps the activity_toppics view tree, rooted at a LinearLayout, with a button, an image, three
 * text views and an androidx ViewPager. Inflation goes through either inflate overload and ends in
 * bind. bind can also be called directly with a root inflated elsewhere. bind looks up the six
 * children one by one and only constructs the binding when none is missing.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.zaltabex.module_host.R;

/**
 * Holds the views of activity_toppics.
 */
public final class ActivityToppicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView textnotice;

  /**
   * This is the older androidx ViewPager class, unlike the ViewPager2 held by FragmentMoodBinding.
   * The layout must declare this class or a subclass, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityToppicsBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull ImageView left, @NonNull TextView textNum, @NonNull TextView textSize,
      @NonNull TextView textnotice, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.left = left;
    this.textNum = textNum;
    this.textSize = textSize;
    this.textnotice = textnotice;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToppicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToppicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching happens in the next step, and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_toppics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToppicsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup. After a break it identifies the first view that was not
    // found, in the order btn_start, left, textNum, textSize, textnotice, viewPager.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.textNum;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.textSize;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.textnotice;
      TextView textnotice = ViewBindings.findChildViewById(rootView, id);
      if (textnotice == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here. A root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ActivityToppicsBinding((LinearLayout) rootView, btnStart, left, textNum, textSize,
          textnotice, viewPager);
    }
    // Reached only by breaking out of the block above, with id set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
