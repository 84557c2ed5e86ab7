/*
 * Wraps the view_pager_month_item layout, a FrameLayout whose only referenced child is a
 * MonthDayGridView. inflate builds the tree and calls bind, which finds monthGrid or throws with
 * its resource name. getRoot returns the FrameLayout.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritavia.module_xqrj_lc.R;
import com.pritavia.module_xqrj_lc.widget.MonthDayGridView;

public final class ViewPagerMonthItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only child exposed. It is the same MonthDayGridView class used in ItemSelectYearMonthBinding,
   * found through the same monthGrid id.
   */
  @NonNull
  public final MonthDayGridView monthGrid;

  private ViewPagerMonthItemBinding(@NonNull FrameLayout rootView,
      @NonNull MonthDayGridView monthGrid) {
    this.rootView = rootView;
    this.monthGrid = monthGrid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerMonthItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // With a single lookup, the block is left by break only when monthGrid is absent, and the
    // message then names that id.
    missingId: {
      id = R.id.monthGrid;
      MonthDayGridView monthGrid = ViewBindings.findChildViewById(rootView, id);
      if (monthGrid == null) {
        break missingId;
      }

      return new ViewPagerMonthItemBinding((FrameLayout) rootView, monthGrid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
