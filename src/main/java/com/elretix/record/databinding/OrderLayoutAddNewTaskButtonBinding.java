/*
 * Wraps the order_layout_add_new_task_button layout. The binding holds no child references, only
 * its LinearLayoutCompat root.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.elretix.record.R;

public final class OrderLayoutAddNewTaskButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private OrderLayoutAddNewTaskButtonBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutAddNewTaskButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutAddNewTaskButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent below only when requested.
    View root = inflater.inflate(R.layout.order_layout_add_new_task_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutAddNewTaskButtonBinding bind(@NonNull View rootView) {
    // There is no child to search, so the only failure checked is a null root, reported as a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a LinearLayoutCompat.
    return new OrderLayoutAddNewTaskButtonBinding((LinearLayoutCompat) rootView);
  }
}
