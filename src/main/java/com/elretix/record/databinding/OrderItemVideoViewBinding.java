/*
 * Wraps the order_item_video_view layout. inflate builds the tree, and bind fetches the address
 * text, the TXCloudVideoView and the role text by id. bind returns them with the ConstraintLayout
 * root, or throws with the name of the first one not found.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class OrderItemVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView address;

  /**
   * A view from the com.tencent.rtmp.ui package. This binding only holds the reference, and any
   * playback or render setup is left to the caller.
   */
  @NonNull
  public final TXCloudVideoView mainVideoView;

  @NonNull
  public final TextView tvRole;

  private OrderItemVideoViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView address,
      @NonNull TXCloudVideoView mainVideoView, @NonNull TextView tvRole) {
    this.rootView = rootView;
    this.address = address;
    this.mainVideoView = mainVideoView;
    this.tvRole = tvRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_video_view, parent, false);
    // parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemVideoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Checks go address, main_video_view, tv_role. If address exists but main_video_view does not,
    // the exception reports main_video_view and tv_role is never looked up.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.main_video_view;
      TXCloudVideoView mainVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoView == null) {
        break missingId;
      }

      id = R.id.tv_role;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new OrderItemVideoViewBinding((ConstraintLayout) rootView, address, mainVideoView,
          tvRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
