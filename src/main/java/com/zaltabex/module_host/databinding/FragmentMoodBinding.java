/*
 * Wraps the fragment_mood view tree, rooted at a LinearLayout, with two images, a LineChart from
 * the module's utils package, a ViewPager2 and a text view. Inflation through either inflate
 * overload ends in bind, which can also bind an existing root. bind checks each child by ID and
 * throws a NullPointerException naming the first one missing, so a returned binding has no null
 * fields.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zaltabex.module_host.R;
import com.zaltabex.module_host.utils.LineChart;

/**
 * Holds the views of fragment_mood.
 */
public final class FragmentMoodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrowLeftImg;

  @NonNull
  public final ImageView arrowRightImg;

  /**
   * Typed with the LineChart class from this module's utils package. The layout must declare that
   * class, or a subclass, under the lineChat ID, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LineChart lineChat;

  /**
   * A ViewPager2, unlike the older ViewPager held by ActivityToppicsBinding.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  @NonNull
  public final TextView ymonth;

  private FragmentMoodBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrowLeftImg,
      @NonNull ImageView arrowRightImg, @NonNull LineChart lineChat,
      @NonNull ViewPager2 vpContainer, @NonNull TextView ymonth) {
    this.rootView = rootView;
    this.arrowLeftImg = arrowLeftImg;
    this.arrowRightImg = arrowRightImg;
    this.lineChat = lineChat;
    this.vpContainer = vpContainer;
    this.ymonth = ymonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only sets layout parameters. Attaching happens below on request, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_mood, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoodBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the first missing ID, in the
    // order arrowLeftImg, arrowRightImg, lineChat, vpContainer, ymonth.
    missingId: {
      id = R.id.arrowLeftImg;
      ImageView arrowLeftImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftImg == null) {
        break missingId;
      }

      id = R.id.arrowRightImg;
      ImageView arrowRightImg = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightImg == null) {
        break missingId;
      }

      id = R.id.lineChat;
      LineChart lineChat = ViewBindings.findChildViewById(rootView, id);
      if (lineChat == null) {
        break missingId;
      }

      id = R.id.vpContainer;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.ymonth;
      TextView ymonth = ViewBindings.findChildViewById(rootView, id);
      if (ymonth == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and throws ClassCastException for any other root
      // type.
      return new FragmentMoodBinding((LinearLayout) rootView, arrowLeftImg, arrowRightImg,
          lineChat, vpContainer, ymonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
