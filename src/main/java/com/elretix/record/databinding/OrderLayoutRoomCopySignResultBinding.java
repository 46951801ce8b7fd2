/*
 * Gives typed access to the order_layout_room_copy_sign_result layout, a FrameLayout root with one
 * RecyclerView child. inflate creates the tree and defers to bind. bind returns an instance only
 * when the child is found, and otherwise throws with the child's resource name.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderLayoutRoomCopySignResultBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView container;

  private OrderLayoutRoomCopySignResultBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRoomCopySignResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRoomCopySignResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added to parent by hand below,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.order_layout_room_copy_sign_result,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRoomCopySignResultBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.container;
      RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after the child lookup succeeds, so a root of another type
      // fails with ClassCastException instead of the missing-id error.
      return new OrderLayoutRoomCopySignResultBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
