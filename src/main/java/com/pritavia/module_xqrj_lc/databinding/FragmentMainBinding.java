/*
 * Holds typed references to the views of the fragment_main layout, so callers can reach the
 * toolbar icons, the month header, the month pager, the bottom host and the daily dialog views
 * without repeated lookups. Instances come from inflate, which inflates the layout and hands the
 * root to bind, or from bind called directly on an already inflated tree. The constructor is
 * private, so these are the only routes. bind resolves each view by id under the root and throws
 * an exception naming the first id it cannot find, so an instance exists only when every listed
 * view is present.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.pritavia.module_xqrj_lc.R;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind casts the given root to FrameLayout, so
   * the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomHost;

  /**
   * Holds a binding for the bqCircle subtree rather than the view itself. It is built by
   * BqviewcircleviewBinding.bind during this class's bind, before the remaining lookups run.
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
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivStats;

  @NonNull
  public final ViewPager2 monthPager;

  @NonNull
  public final RelativeLayout topToolbar;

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
   * Private, so every instance comes from bind, which passes only views it has already checked to
   * be non-null.
   */
  private FragmentMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bottomHost,
      @NonNull BqviewcircleviewBinding bqCircle, @NonNull LinearLayout calendarColumn,
      @NonNull FrameLayout dialogDailyCapture, @NonNull FrameLayout dialogDailyRoot,
      @NonNull LinearLayout headerMonthYear, @NonNull ImageView ivAddMood,
      @NonNull ImageView ivDialogDismiss, @NonNull ImageView ivDialogOneImage,
      @NonNull ImageView ivGallery, @NonNull ImageView ivSearch, @NonNull ImageView ivShare,
      @NonNull ImageView ivStats, @NonNull ViewPager2 monthPager, @NonNull RelativeLayout topToolbar,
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
    this.ivSearch = ivSearch;
    this.ivShare = ivShare;
    this.ivStats = ivStats;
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
   * Narrows the View return type of ViewBinding.getRoot to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. The root then gets no layout params from a
   * parent, and the caller adds it to a hierarchy itself.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets LayoutInflater build the root's layout
    // params from the parent's type without adding the root. Attaching is done separately just
    // below.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and in that case it relies on parent being
      // non-null.
      parent.addView(root);
    }
    // Binding happens after any attach, and the lookups search the new subtree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Labeled block: a failed lookup breaks out of it with id still holding the missing view's id.
    // The return inside runs only when all 22 lookups succeed.
    missingId: {
      id = R.id.bottomHost;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // result is assigned straight to the field type, so a view of another class under this id
      // fails with a ClassCastException, not the missing-view error.
      FrameLayout bottomHost = ViewBindings.findChildViewById(rootView, id);
      if (bottomHost == null) {
        break missingId;
      }

      id = R.id.bqCircle;
      View bqCircle = ViewBindings.findChildViewById(rootView, id);
      if (bqCircle == null) {
        break missingId;
      }
      BqviewcircleviewBinding bindingBqCircle = BqviewcircleviewBinding.bind(bqCircle);

      // Lookups run in this fixed order, so when several views are missing the error names the
      // earliest. For example, with both calendarColumn and monthPager absent, the message cites
      // calendarColumn.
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

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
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

      id = R.id.monthPager;
      ViewPager2 monthPager = ViewBindings.findChildViewById(rootView, id);
      if (monthPager == null) {
        break missingId;
      }

      id = R.id.topToolbar;
      RelativeLayout topToolbar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast assumes the root is a FrameLayout. A root of another type throws
      // ClassCastException here even after every child was found.
      return new FragmentMainBinding((FrameLayout) rootView, bottomHost, bindingBqCircle,
          calendarColumn, dialogDailyCapture, dialogDailyRoot, headerMonthYear, ivAddMood,
          ivDialogDismiss, ivDialogOneImage, ivGallery, ivSearch, ivShare, ivStats, monthPager,
          topToolbar, tvCalendarMonth, tvCalendarYear, tvDialogDay, tvDialogMonth, tvDialogOneWord,
          tvDialogWeekday, tvDialogYear);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException, so code that wants to catch a failed bind
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
