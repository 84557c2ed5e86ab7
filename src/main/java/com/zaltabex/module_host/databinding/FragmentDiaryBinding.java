/*
 * Wraps fragment_diary, a layout made of one RecyclerView that is also its root. The binding
 * therefore needs no ID lookups, and bind only casts the given root.
 */
package com.zaltabex.module_host.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zaltabex.module_host.R;

/**
 * Holds the views of fragment_diary.
 */
public final class FragmentDiaryBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView and getRoot, not to a nested list.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private FragmentDiaryBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent sets layout parameters only, and attaching happens below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_diary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiaryBinding bind(@NonNull View rootView) {
    // No lookup is done since the root is the list itself. A root of another type fails this cast
    // with ClassCastException rather than a missing-view error.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new FragmentDiaryBinding((RecyclerView) rootView, recyclerView);
  }
}
