/*
 * Binds the calendarview123 layout to typed references for an image, an NCalendar month view and
 * month and year labels. inflate builds the tree and passes its root to bind. bind resolves the
 * four IDs in order, throws naming the first absent one, and casts the root to LinearLayout. The
 * IDs use underscores while the fields use camel case, so ivImg, tvMonth and tvYear map to iv_img,
 * tv_month and tv_year.
 */
package com.pritavia.module_xqrj_lc.databinding;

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

import com.pritavia.module_xqrj_lc.R;
import com.necer.calendar.NCalendar;

public final class Calendarview123Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final NCalendar monthCalendar;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  private Calendarview123Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivImg,
      @NonNull NCalendar monthCalendar, @NonNull TextView tvMonth, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.monthCalendar = monthCalendar;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Calendarview123Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Calendarview123Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation. A true attachToParent then adds the
    // view explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.calendarview123, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Calendarview123Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      // The lookup uses the underscore resource name iv_img, not the field name. Renaming the ID
      // in the layout must be matched here.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.monthCalendar;
      // The found view is assigned to NCalendar without a check, so a different view type under
      // this ID fails with ClassCastException.
      NCalendar monthCalendar = ViewBindings.findChildViewById(rootView, id);
      if (monthCalendar == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast throws if the layout's top
      // element is not a LinearLayout.
      return new Calendarview123Binding((LinearLayout) rootView, ivImg, monthCalendar, tvMonth,
          tvYear);
    }
    // For a missing month label, id holds R.id.tv_month, so the message ends in
    // package:id/tv_month, using the underscore name rather than the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
