/*
 * Wraps the order_activity_environment_detection layout so callers reach its bottom button and
 * RecyclerView through typed fields instead of lookups. Both inflate overloads build the view tree
 * from the layout and pass it to bind. bind looks up each required child once and stops at the
 * first one absent; otherwise it stores them all alongside the NestedScrollView root.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderActivityEnvironmentDetectionBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView bottomButton;

  @NonNull
  public final RecyclerView environmentContainer;

  private OrderActivityEnvironmentDetectionBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView bottomButton, @NonNull RecyclerView environmentContainer) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.environmentContainer = environmentContainer;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityEnvironmentDetectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityEnvironmentDetectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater give the root parent's layout params without
    // adding it; adding happens below only when asked.
    View root = inflater.inflate(R.layout.order_activity_environment_detection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityEnvironmentDetectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Example: if bottom_button is found but environment_container is not, id still holds
    // R.id.environment_container at the break, so the message names that one.
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.environment_container;
      RecyclerView environmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (environmentContainer == null) {
        break missingId;
      }

      return new OrderActivityEnvironmentDetectionBinding((NestedScrollView) rootView, bottomButton,
          environmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
