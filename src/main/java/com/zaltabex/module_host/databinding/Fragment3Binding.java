/*
 * Wraps the fragment_3 layout so callers reach its views as typed fields instead of looking them
 * up by id. The inflate methods build the view tree from the layout and pass its root to bind.
 * bind finds each required child by id and builds the binding only when all of them are present.
 * getRoot then gives the fragment the tree's root to show. A layout missing any listed id fails in
 * bind with the name of the first missing view, so no field is ever left null.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_host.R;

/**
 * Holds the views of fragment_3.
 */
public final class Fragment3Binding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; its children are the fields below.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView homeRe1;

  @NonNull
  public final TextView homeRe3;

  @NonNull
  public final TextView homeRe5;

  @NonNull
  public final TextView ivEdit;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RecyclerView rvRj;

  @NonNull
  public final RecyclerView rvTj;

  @NonNull
  public final TextView tvMonthDay;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvYear;

  private Fragment3Binding(@NonNull NestedScrollView rootView, @NonNull FrameLayout adContainer,
      @NonNull TextView homeRe1, @NonNull TextView homeRe3, @NonNull TextView homeRe5,
      @NonNull TextView ivEdit, @NonNull RelativeLayout rlEmpty, @NonNull RecyclerView rvRj,
      @NonNull RecyclerView rvTj, @NonNull TextView tvMonthDay, @NonNull TextView tvMore,
      @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.homeRe1 = homeRe1;
    this.homeRe3 = homeRe3;
    this.homeRe5 = homeRe5;
    this.ivEdit = ivEdit;
    this.rlEmpty = rlEmpty;
    this.rvRj = rvRj;
    this.rvTj = rvTj;
    this.tvMonthDay = tvMonthDay;
    this.tvMore = tvMore;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment3Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated view has no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout params; the
    // view is added only on request. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out of this block, skipping the constructor. At that
    // point id holds the id that failed.
    missingId: {
      // id is set before every lookup so that the error below names the view that was actually
      // missing.
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.homeRe1;
      TextView homeRe1 = ViewBindings.findChildViewById(rootView, id);
      if (homeRe1 == null) {
        break missingId;
      }

      id = R.id.homeRe3;
      TextView homeRe3 = ViewBindings.findChildViewById(rootView, id);
      if (homeRe3 == null) {
        break missingId;
      }

      id = R.id.homeRe5;
      TextView homeRe5 = ViewBindings.findChildViewById(rootView, id);
      if (homeRe5 == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      TextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.rl_empty;
      RelativeLayout rlEmpty = ViewBindings.findChildViewById(rootView, id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rv_rj;
      RecyclerView rvRj = ViewBindings.findChildViewById(rootView, id);
      if (rvRj == null) {
        break missingId;
      }

      id = R.id.rv_tj;
      RecyclerView rvTj = ViewBindings.findChildViewById(rootView, id);
      if (rvTj == null) {
        break missingId;
      }

      id = R.id.tv_month_day;
      TextView tvMonthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthDay == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
      return new Fragment3Binding((NestedScrollView) rootView, adContainer, homeRe1, homeRe3,
          homeRe5, ivEdit, rlEmpty, rvRj, rvTj, tvMonthDay, tvMore, tvYear);
    }
    // For example, if rv_tj is absent from the layout, id is still R.id.rv_tj here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
