/*
 * Wraps the fragment_1 view tree, rooted at a ScrollView, with a FrameLayout and six text views.
 * inflate builds the tree and delegates to bind, which also serves roots inflated elsewhere. bind
 * checks each required child in a fixed order and throws a NullPointerException naming the first
 * missing ID, so a fully built binding always has non-null fields.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_host.R;

/**
 * Holds the views of fragment_1.
 */
public final class Fragment1Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Despite the iv prefix, this field and the five below it are TextViews, matching the types they
   * are assigned from in bind. Changing any of them to an ImageView in the layout would fail with
   * ClassCastException.
   */
  @NonNull
  public final TextView ivJhb;

  @NonNull
  public final TextView ivPlcs;

  @NonNull
  public final TextView ivQxcs;

  @NonNull
  public final TextView ivSbti;

  @NonNull
  public final TextView ivWzb;

  @NonNull
  public final TextView ivZhcs;

  private Fragment1Binding(@NonNull ScrollView rootView, @NonNull FrameLayout adContainer,
      @NonNull TextView ivJhb, @NonNull TextView ivPlcs, @NonNull TextView ivQxcs,
      @NonNull TextView ivSbti, @NonNull TextView ivWzb, @NonNull TextView ivZhcs) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.ivJhb = ivJhb;
    this.ivPlcs = ivPlcs;
    this.ivQxcs = ivQxcs;
    this.ivSbti = ivSbti;
    this.ivWzb = ivWzb;
    this.ivZhcs = ivZhcs;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, sets the layout parameters of the new root. Attaching is done
    // separately below, and only when attachToParent is true, which also needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment1Binding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches below the root, so the required views may sit at any
    // depth inside the ScrollView's single child. After a break, id holds the ID that was not
    // found.
    missingId: {
      id = R.id.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_jhb;
      TextView ivJhb = ViewBindings.findChildViewById(rootView, id);
      if (ivJhb == null) {
        break missingId;
      }

      id = R.id.iv_plcs;
      TextView ivPlcs = ViewBindings.findChildViewById(rootView, id);
      if (ivPlcs == null) {
        break missingId;
      }

      id = R.id.iv_qxcs;
      TextView ivQxcs = ViewBindings.findChildViewById(rootView, id);
      if (ivQxcs == null) {
        break missingId;
      }

      id = R.id.iv_sbti;
      TextView ivSbti = ViewBindings.findChildViewById(rootView, id);
      if (ivSbti == null) {
        break missingId;
      }

      id = R.id.iv_wzb;
      TextView ivWzb = ViewBindings.findChildViewById(rootView, id);
      if (ivWzb == null) {
        break missingId;
      }

      id = R.id.iv_zhcs;
      TextView ivZhcs = ViewBindings.findChildViewById(rootView, id);
      if (ivZhcs == null) {
        break missingId;
      }

      // Requires a ScrollView root; any other root type throws ClassCastException here.
      return new Fragment1Binding((ScrollView) rootView, adContainer, ivJhb, ivPlcs, ivQxcs,
          ivSbti, ivWzb, ivZhcs);
    }
    // Turns the missing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
