/*
 * Binds the statistics screen layout to typed view fields so callers can use them without looking
 * up ids. Both inflate overloads inflate the layout, optionally attach it to a parent, and then
 * hand the root to bind. bind looks up each required child by id in a fixed order. It builds the
 * binding only when every lookup succeeds; otherwise it throws, naming the first id it could not
 * find. Every field is final and set once, in the private constructor, which is reached only
 * through bind.
 */
package com.obtevik.module_xq_statistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtevik.module_xq_statistics.R;
import com.obtevik.module_xq_statistics.widget.EmotionBarChartView;
import com.obtevik.module_xq_statistics.widget.EmotionPieChartView;

/**
 * Instances come only from bind or inflate, so a caller can never hold a binding with a missing
 * view.
 */
public final class ModuleStatisticsActivityStatisticsBinding implements ViewBinding {
  /**
   * The inflated layout root, exposed through getRoot; bind casts it from a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is non-null once constructed, because bind leaves the labeled block
   * before construction if any lookup returns null.
   */
  @NonNull
  public final EmotionBarChartView barChartTop10;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMonthNext;

  @NonNull
  public final ImageButton btnMonthPrev;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView legendA;

  @NonNull
  public final TextView legendAm;

  @NonNull
  public final TextView legendAmm;

  @NonNull
  public final TextView legendAp;

  @NonNull
  public final TextView legendApp;

  @NonNull
  public final LinearLayout legendEmotionIndex;

  @NonNull
  public final EmotionPieChartView pieChartEmotion;

  @NonNull
  public final TextView tvDairyNum;

  @NonNull
  public final TextView tvEmotionScore;

  @NonNull
  public final TextView tvMonthYear;

  @NonNull
  public final TextView tvQxzs;

  @NonNull
  public final TextView tvTop10;

  @NonNull
  public final TextView tvYg;

  /**
   * The argument order must match the single call in bind, since many parameters share the
   * TextView type and a swap would still compile.
   */
  private ModuleStatisticsActivityStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull EmotionBarChartView barChartTop10, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnMonthNext, @NonNull ImageButton btnMonthPrev, @NonNull ImageView ivBg,
      @NonNull TextView legendA, @NonNull TextView legendAm, @NonNull TextView legendAmm,
      @NonNull TextView legendAp, @NonNull TextView legendApp,
      @NonNull LinearLayout legendEmotionIndex, @NonNull EmotionPieChartView pieChartEmotion,
      @NonNull TextView tvDairyNum, @NonNull TextView tvEmotionScore, @NonNull TextView tvMonthYear,
      @NonNull TextView tvQxzs, @NonNull TextView tvTop10, @NonNull TextView tvYg) {
    this.rootView = rootView;
    this.barChartTop10 = barChartTop10;
    this.btnBack = btnBack;
    this.btnMonthNext = btnMonthNext;
    this.btnMonthPrev = btnMonthPrev;
    this.ivBg = ivBg;
    this.legendA = legendA;
    this.legendAm = legendAm;
    this.legendAmm = legendAmm;
    this.legendAp = legendAp;
    this.legendApp = legendApp;
    this.legendEmotionIndex = legendEmotionIndex;
    this.pieChartEmotion = pieChartEmotion;
    this.tvDairyNum = tvDairyNum;
    this.tvEmotionScore = tvEmotionScore;
    this.tvMonthYear = tvMonthYear;
    this.tvQxzs = tvQxzs;
    this.tvTop10 = tvTop10;
    this.tvYg = tvYg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View returned by the ViewBinding interface to LinearLayout, matching the cast
    // performed in bind.
    return rootView;
  }

  @NonNull
  public static ModuleStatisticsActivityStatisticsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element have no parent to build layout
    // params from, so callers that need them should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleStatisticsActivityStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params while attachment is decided by the
    // flag below rather than by the inflater.
    View root = inflater.inflate(R.layout.module_statistics_activity_statistics, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so if a view is missing the root has already been added to
    // the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout; the cast at construction only runs after all nineteen lookups
   * succeed, so a wrong root type surfaces as a ClassCastException rather than a missing-view
   * error.
   */
  @NonNull
  public static ModuleStatisticsActivityStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.barChartTop10;
      EmotionBarChartView barChartTop10 = ViewBindings.findChildViewById(rootView, id);
      if (barChartTop10 == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMonthNext;
      ImageButton btnMonthNext = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthNext == null) {
        break missingId;
      }

      id = R.id.btnMonthPrev;
      ImageButton btnMonthPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthPrev == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.legendA;
      TextView legendA = ViewBindings.findChildViewById(rootView, id);
      if (legendA == null) {
        break missingId;
      }

      id = R.id.legendAm;
      TextView legendAm = ViewBindings.findChildViewById(rootView, id);
      if (legendAm == null) {
        break missingId;
      }

      id = R.id.legendAmm;
      TextView legendAmm = ViewBindings.findChildViewById(rootView, id);
      if (legendAmm == null) {
        break missingId;
      }

      id = R.id.legendAp;
      TextView legendAp = ViewBindings.findChildViewById(rootView, id);
      if (legendAp == null) {
        break missingId;
      }

      id = R.id.legendApp;
      TextView legendApp = ViewBindings.findChildViewById(rootView, id);
      if (legendApp == null) {
        break missingId;
      }

      id = R.id.legendEmotionIndex;
      LinearLayout legendEmotionIndex = ViewBindings.findChildViewById(rootView, id);
      if (legendEmotionIndex == null) {
        break missingId;
      }

      id = R.id.pieChartEmotion;
      EmotionPieChartView pieChartEmotion = ViewBindings.findChildViewById(rootView, id);
      if (pieChartEmotion == null) {
        break missingId;
      }

      id = R.id.tv_dairy_num;
      TextView tvDairyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDairyNum == null) {
        break missingId;
      }

      id = R.id.tvEmotionScore;
      TextView tvEmotionScore = ViewBindings.findChildViewById(rootView, id);
      if (tvEmotionScore == null) {
        break missingId;
      }

      id = R.id.tvMonthYear;
      TextView tvMonthYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthYear == null) {
        break missingId;
      }

      id = R.id.tv_qxzs;
      TextView tvQxzs = ViewBindings.findChildViewById(rootView, id);
      if (tvQxzs == null) {
        break missingId;
      }

      id = R.id.tv_top10;
      TextView tvTop10 = ViewBindings.findChildViewById(rootView, id);
      if (tvTop10 == null) {
        break missingId;
      }

      id = R.id.tv_yg;
      TextView tvYg = ViewBindings.findChildViewById(rootView, id);
      if (tvYg == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new ModuleStatisticsActivityStatisticsBinding((LinearLayout) rootView, barChartTop10,
          btnBack, btnMonthNext, btnMonthPrev, ivBg, legendA, legendAm, legendAmm, legendAp,
          legendApp, legendEmotionIndex, pieChartEmotion, tvDairyNum, tvEmotionScore, tvMonthYear,
          tvQxzs, tvTop10, tvYg);
    }
    // id holds the last id assigned before the break; for example, if the first fifteen lookups
    // succeed and tv_top10 is absent, only that name is reported and the later tv_yg lookup is
    // never tried.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
