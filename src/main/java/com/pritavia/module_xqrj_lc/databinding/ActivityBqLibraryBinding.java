/*
 * Binds the activity_bq_library layout to typed references. inflate builds the view tree from that
 * layout and hands its root to bind, which looks up gridMood, ivBack and tabRow by ID and throws
 * if any of them is absent. bind also casts the root to LinearLayout, so the layout's top element
 * must be one.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritavia.module_xqrj_lc.R;

public final class ActivityBqLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridLayout gridMood;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout tabRow;

  private ActivityBqLibraryBinding(@NonNull LinearLayout rootView, @NonNull GridLayout gridMood,
      @NonNull ImageView ivBack, @NonNull LinearLayout tabRow) {
    this.rootView = rootView;
    this.gridMood = gridMood;
    this.ivBack = ivBack;
    this.tabRow = tabRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBqLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBqLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout params without attaching the
    // view. Attaching is then done by hand below, so passing attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bq_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBqLibraryBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      id = R.id.gridMood;
      GridLayout gridMood = ViewBindings.findChildViewById(rootView, id);
      if (gridMood == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tabRow;
      LinearLayout tabRow = ViewBindings.findChildViewById(rootView, id);
      if (tabRow == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new ActivityBqLibraryBinding((LinearLayout) rootView, gridMood, ivBack, tabRow);
    }
    // For example, if ivBack is missing, id still holds R.id.ivBack, and getResourceName yields
    // the full package:id/ivBack name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
