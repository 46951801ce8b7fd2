/*
 * Gives typed access to the views of the order_layout_room_copy_sign layout: a ConstraintLayout
 * root, a RecyclerView and a progress TextView. Both inflate overloads build the tree and pass it
 * to bind. bind reaches the private constructor only after every child is found, so each public
 * field is non-null once an instance exists.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderLayoutRoomCopySignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView copySignContainer;

  @NonNull
  public final TextView tvProgress;

  private OrderLayoutRoomCopySignBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView copySignContainer, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.copySignContainer = copySignContainer;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRoomCopySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRoomCopySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated, and attaching is done by hand
    // below. With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.order_layout_room_copy_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRoomCopySignBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.copy_sign_container;
      RecyclerView copySignContainer = ViewBindings.findChildViewById(rootView, id);
      if (copySignContainer == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      return new OrderLayoutRoomCopySignBinding((ConstraintLayout) rootView, copySignContainer,
          tvProgress);
    }
    // id still holds the lookup that failed, for example R.id.tv_progress when the RecyclerView
    // was found but the TextView was not. getResourceName turns that id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
