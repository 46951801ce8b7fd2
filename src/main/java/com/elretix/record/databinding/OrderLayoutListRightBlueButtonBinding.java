/*
 * Wraps the order_layout_list_right_blue_button layout: a FrameLayout root with one
 * MaterialButton. bind looks the button up by id after inflate builds the tree, and a missing
 * button makes bind throw with the id's resource name.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elretix.record.R;

public final class OrderLayoutListRightBlueButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Callers set click handling and text on this field; the binding only locates it.
   */
  @NonNull
  public final MaterialButton button;

  private OrderLayoutListRightBlueButtonBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutListRightBlueButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutListRightBlueButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned root is the FrameLayout itself, then attaches it only if
    // asked.
    View root = inflater.inflate(R.layout.order_layout_list_right_blue_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutListRightBlueButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.button;
      // findChildViewById returns null when no view with this id exists under rootView, which
      // sends control past the block to the exception.
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new OrderLayoutListRightBlueButtonBinding((FrameLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
