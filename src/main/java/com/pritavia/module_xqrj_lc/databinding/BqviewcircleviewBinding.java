/*
 * Binds the bqviewcircleview layout, whose only required child is a CircularSegmentLayout. inflate
 * builds the tree and passes it to bind. ActivityMainXqBinding also calls bind directly on the
 * included view it finds under bqCircle.
 */
package com.pritavia.module_xqrj_lc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritavia.module_xqrj_lc.R;
import com.pritavia.module_xqrj_lc.widget.CircularSegmentLayout;

public final class BqviewcircleviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularSegmentLayout circularSegmentLayout;

  private BqviewcircleviewBinding(@NonNull LinearLayout rootView,
      @NonNull CircularSegmentLayout circularSegmentLayout) {
    this.rootView = rootView;
    this.circularSegmentLayout = circularSegmentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BqviewcircleviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BqviewcircleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent gives layout params only. The addView below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bqviewcircleview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BqviewcircleviewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that failed to resolve.
    int id;
    missingId: {
      id = R.id.circularSegmentLayout;
      // When bound from an include, rootView is the included view itself, and the search runs over
      // its children.
      CircularSegmentLayout circularSegmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (circularSegmentLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, or it throws ClassCastException.
      return new BqviewcircleviewBinding((LinearLayout) rootView, circularSegmentLayout);
    }
    // This exception propagates unchanged out of ActivityMainXqBinding.bind when the circle layout
    // is bound as its include.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
