/*
 * Binds the activity_main_xq layout to typed references for its toolbar icons, calendar header,
 * month pager, dialog views and an included circle layout. inflate builds the tree from the layout
 * and passes its root to bind. bind resolves all twenty-five IDs in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The included circle layout is wrapped
 * in its own BqviewcircleviewBinding during that pass, so a missing view inside it is reported by
 * the nested bind. The constructor is only reached after every lookup succeeds, so every field of
 * a built binding is final and non-null.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pritavia.module_xqrj_lc.R;

public final class ActivityMainXqBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind requires it to be a FrameLayout and casts it
   * without a check.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomHost;

  /**
   * This is a nested binding rather than a view. It wraps the included circle layout, so its inner
   * view is reached through bqCircle.circularSegmentLayout and its root through
   * bqCircle.getRoot().
   */
  @NonNull
  public final BqviewcircleviewBinding bqCircle;

  @NonNull
  public final LinearLayout calendarColumn;

  @NonNull
  public final FrameLayout dialogDailyCapture;

  @NonNull
  public final FrameLayout dialogDailyRoot;

  @NonNull
  public final LinearLayout headerMonthYear;

  @NonNull
  public final ImageView ivAddMood;

  @NonNull
  public final ImageView ivDialogDismiss;

  @NonNull
  public final ImageView ivDialogOneImage;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivPageBg;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStats;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final ViewPager2 monthPager;

  @NonNull
  public final LinearLayout topToolbar;

  @NonNull
  public final TextView tvCalendarMonth;

  @NonNull
  public final TextView tvCalendarYear;

  @NonNull
  public final TextView tvDialogDay;

  @NonNull
  public final TextView tvDialogMonth;

  @NonNull
  public final TextView tvDialogOneWord;

  @NonNull
  public final TextView tvDialogWeekday;

  @NonNull
  public final TextView tvDialogYear;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null
   * before calling this.
   */
  private ActivityMainXqBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomHost,
      @NonNull BqviewcircleviewBinding bqCircle, @NonNull LinearLayout calendarColumn,
      @NonNull FrameLayout dialogDailyCapture, @NonNull FrameLayout dialogDailyRoot,
      @NonNull LinearLayout headerMonthYear, @NonNull ImageView ivAddMood,
      @NonNull ImageView ivDialogDismiss, @NonNull ImageView ivDialogOneImage,
      @NonNull ImageView ivGallery, @NonNull ImageView ivPageBg, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSettings, @NonNull ImageView ivShare, @NonNull ImageView ivStats,
      @NonNull ImageView ivVip, @NonNull ViewPager2 monthPager, @NonNull LinearLayout topToolbar,
      @NonNull TextView tvCalendarMonth, @NonNull TextView tvCalendarYear,
      @NonNull TextView tvDialogDay, @NonNull TextView tvDialogMonth,
      @NonNull TextView tvDialogOneWord, @NonNull TextView tvDialogWeekday,
      @NonNull TextView tvDialogYear) {
    this.rootView = rootView;
    this.bottomHost = bottomHost;
    this.bqCircle = bqCircle;
    this.calendarColumn = calendarColumn;
    this.dialogDailyCapture = dialogDailyCapture;
    this.dialogDailyRoot = dialogDailyRoot;
    this.headerMonthYear = headerMonthYear;
    this.ivAddMood = ivAddMood;
    this.ivDialogDismiss = ivDialogDismiss;
    this.ivDialogOneImage = ivDialogOneImage;
    this.ivGallery = ivGallery;
    this.ivPageBg = ivPageBg;
    this.ivSearch = ivSearch;
    this.ivSettings = ivSettings;
    this.ivShare = ivShare;
    this.ivStats = ivStats;
    this.ivVip = ivVip;
    this.monthPager = monthPager;
    this.topToolbar = topToolbar;
    this.tvCalendarMonth = tvCalendarMonth;
    this.tvCalendarYear = tvCalendarYear;
    this.tvDialogDay = tvDialogDay;
    this.tvDialogMonth = tvDialogMonth;
    this.tvDialogOneWord = tvDialogOneWord;
    this.tvDialogWeekday = tvDialogWeekday;
    this.tvDialogYear = tvDialogYear;
  }

  /**
   * The FrameLayout return type narrows the interface's View, so callers get the root's concrete
   * type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainXqBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainXqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main_xq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainXqBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    // Each failed lookup breaks out of this labeled block straight to the throw below. The return
    // at the end of the block is the only path that builds a binding.
    missingId: {
      // Lookups run in this order and stop at the first miss. If several views are absent, only
      // the earliest one in this sequence is named in the exception.
      id = R.id.bottomHost;
      FrameLayout bottomHost = ViewBindings.findChildViewById(rootView, id);
      if (bottomHost == null) {
        break missingId;
      }

      id = R.id.bqCircle;
      // Fetched as a plain View because it is the root of an included layout, and the nested
      // binding casts it to its own root type.
      View bqCircle = ViewBindings.findChildViewById(rootView, id);
      if (bqCircle == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException naming circularSegmentLayout if the
      // included layout lacks that view. It does not go through the missingId path of this method.
      BqviewcircleviewBinding binding_bqCircle = BqviewcircleviewBinding.bind(bqCircle);

      id = R.id.calendarColumn;
      LinearLayout calendarColumn = ViewBindings.findChildViewById(rootView, id);
      if (calendarColumn == null) {
        break missingId;
      }

      id = R.id.dialogDailyCapture;
      FrameLayout dialogDailyCapture = ViewBindings.findChildViewById(rootView, id);
      if (dialogDailyCapture == null) {
        break missingId;
      }

      id = R.id.dialogDailyRoot;
      FrameLayout dialogDailyRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogDailyRoot == null) {
        break missingId;
      }

      id = R.id.headerMonthYear;
      LinearLayout headerMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (headerMonthYear == null) {
        break missingId;
      }

      id = R.id.ivAddMood;
      ImageView ivAddMood = ViewBindings.findChildViewById(rootView, id);
      if (ivAddMood == null) {
        break missingId;
      }

      id = R.id.ivDialogDismiss;
      ImageView ivDialogDismiss = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogDismiss == null) {
        break missingId;
      }

      id = R.id.ivDialogOneImage;
      ImageView ivDialogOneImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogOneImage == null) {
        break missingId;
      }

      id = R.id.ivGallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.ivPageBg;
      ImageView ivPageBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPageBg == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSettings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ivStats;
      ImageView ivStats = ViewBindings.findChildViewById(rootView, id);
      if (ivStats == null) {
        break missingId;
      }

      id = R.id.ivVip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.monthPager;
      ViewPager2 monthPager = ViewBindings.findChildViewById(rootView, id);
      if (monthPager == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      LinearLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topToolbar == null) {
        break missingId;
      }

      id = R.id.tvCalendarMonth;
      TextView tvCalendarMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarMonth == null) {
        break missingId;
      }

      id = R.id.tvCalendarYear;
      TextView tvCalendarYear = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarYear == null) {
        break missingId;
      }

      id = R.id.tvDialogDay;
      TextView tvDialogDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDay == null) {
        break missingId;
      }

      id = R.id.tvDialogMonth;
      TextView tvDialogMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogMonth == null) {
        break missingId;
      }

      id = R.id.tvDialogOneWord;
      TextView tvDialogOneWord = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOneWord == null) {
        break missingId;
      }

      id = R.id.tvDialogWeekday;
      TextView tvDialogWeekday = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogWeekday == null) {
        break missingId;
      }

      id = R.id.tvDialogYear;
      TextView tvDialogYear = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogYear == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Many arguments share the
      // type ImageView or TextView, so swapping two of them would still compile and silently bind
      // the wrong views to fields.
      return new ActivityMainXqBinding((FrameLayout) rootView, bottomHost, binding_bqCircle,
          calendarColumn, dialogDailyCapture, dialogDailyRoot, headerMonthYear, ivAddMood,
          ivDialogDismiss, ivDialogOneImage, ivGallery, ivPageBg, ivSearch, ivSettings, ivShare,
          ivStats, ivVip, monthPager, topToolbar, tvCalendarMonth, tvCalendarYear, tvDialogDay,
          tvDialogMonth, tvDialogOneWord, tvDialogWeekday, tvDialogYear);
    }
    // For example, if tvDialogYear alone is missing, every earlier lookup succeeds and id ends as
    // R.id.tvDialogYear. The message then ends with that resource's full package:id/tvDialogYear
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
