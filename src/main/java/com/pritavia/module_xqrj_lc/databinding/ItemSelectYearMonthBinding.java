/*
 * Holds typed references to the item_select_year_month layout: a title TextView, a weekday row and
 * a MonthDayGridView. inflate creates the views and delegates to bind. bind looks up the three
 * children by id in a fixed order and throws with the name of the first one missing, so every
 * built instance has all fields set.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritavia.module_xqrj_lc.R;
import com.pritavia.module_xqrj_lc.widget.MonthDayGridView;

public final class ItemSelectYearMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom MonthDayGridView. The lookup result is cast to that class, so the view under monthGrid
   * must be that widget type or a subclass.
   */
  @NonNull
  public final MonthDayGridView monthGrid;

  @NonNull
  public final TextView tvMonthTitle;

  @NonNull
  public final LinearLayout weekdayRow;

  private ItemSelectYearMonthBinding(@NonNull LinearLayout rootView,
      @NonNull MonthDayGridView monthGrid, @NonNull TextView tvMonthTitle,
      @NonNull LinearLayout weekdayRow) {
    this.rootView = rootView;
    this.monthGrid = monthGrid;
    this.tvMonthTitle = tvMonthTitle;
    this.weekdayRow = weekdayRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectYearMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params. Adding the root to the parent is left to the
    // branch below, so both paths share one inflate call.
    View root = inflater.inflate(R.layout.item_select_year_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectYearMonthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.monthGrid;
      MonthDayGridView monthGrid = ViewBindings.findChildViewById(rootView, id);
      if (monthGrid == null) {
        break missingId;
      }

      id = R.id.tvMonthTitle;
      TextView tvMonthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthTitle == null) {
        break missingId;
      }

      id = R.id.weekdayRow;
      LinearLayout weekdayRow = ViewBindings.findChildViewById(rootView, id);
      if (weekdayRow == null) {
        break missingId;
      }

      // The cast to LinearLayout must match the layout's top element. A root of another type fails
      // here with a ClassCastException.
      return new ItemSelectYearMonthBinding((LinearLayout) rootView, monthGrid, tvMonthTitle,
          weekdayRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
