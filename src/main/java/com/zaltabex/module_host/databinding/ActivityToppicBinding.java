/*
 * Wraps the activity_toppic view tree, rooted at a LinearLayout, with typed references to a
 * button, two images and six text views. Both inflate methods produce the tree and delegate to
 * bind, which is also the entry point for an already inflated root. bind resolves all nine
 * children by ID in declaration order and builds the instance only if every lookup succeeds.
 * Otherwise it throws a NullPointerException naming the first absent ID.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zaltabex.module_host.R;

/**
 * Holds the views of activity_toppic.
 */
public final class ActivityToppicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, while ActivityPlayerBinding reads its btn_start as a TextView. Each binding
   * follows its own layout, so changing the widget type in the XML requires changing this field
   * and the lookup in bind together.
   */
  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView textCeshi;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textNum;

  @NonNull
  public final TextView textQuestion;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textsubtitle;

  private ActivityToppicBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart,
      @NonNull ImageView image, @NonNull ImageView left, @NonNull TextView textCeshi,
      @NonNull TextView textMinute, @NonNull TextView textNum, @NonNull TextView textQuestion,
      @NonNull TextView textTitle, @NonNull TextView textsubtitle) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.image = image;
    this.left = left;
    this.textCeshi = textCeshi;
    this.textMinute = textMinute;
    this.textNum = textNum;
    this.textQuestion = textQuestion;
    this.textTitle = textTitle;
    this.textsubtitle = textsubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToppicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToppicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. The parent only provides layout parameters, and
    // addView below does the attaching, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_toppic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToppicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as an early exit. Each failed lookup breaks to the code after the
    // block, where id still holds the ID that failed. The constructor is reached only after all
    // nine children are found.
    missingId: {
      id = R.id.btn_start;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.text_ceshi;
      TextView textCeshi = ViewBindings.findChildViewById(rootView, id);
      if (textCeshi == null) {
        break missingId;
      }

      id = R.id.textMinute;
      TextView textMinute = ViewBindings.findChildViewById(rootView, id);
      if (textMinute == null) {
        break missingId;
      }

      id = R.id.textNum;
      TextView textNum = ViewBindings.findChildViewById(rootView, id);
      if (textNum == null) {
        break missingId;
      }

      id = R.id.textQuestion;
      TextView textQuestion = ViewBindings.findChildViewById(rootView, id);
      if (textQuestion == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textsubtitle;
      TextView textsubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textsubtitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. A tree whose root is any other type throws
      // ClassCastException here, even when every child was found.
      return new ActivityToppicBinding((LinearLayout) rootView, btnStart, image, left, textCeshi,
          textMinute, textNum, textQuestion, textTitle, textsubtitle);
    }
    // getResourceName gives the package:type/name form of the failing ID, for example a name
    // ending in id/textNum, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
