/*
 * Binds the order_layout_recorded_button layout, a ConstraintLayout root with three TextViews.
 * inflate creates the tree and calls bind, which finds tv_re_recording, tv_scan_video and
 * tv_sending in that order. bind returns a binding only when all three exist; otherwise it throws,
 * naming the first one missing.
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

public final class OrderLayoutRecordedButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The three text fields are only references; listeners and labels are attached by whatever code
   * holds the binding.
   */
  @NonNull
  public final TextView tvReRecording;

  @NonNull
  public final TextView tvScanVideo;

  @NonNull
  public final TextView tvSending;

  private OrderLayoutRecordedButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvReRecording, @NonNull TextView tvScanVideo, @NonNull TextView tvSending) {
    this.rootView = rootView;
    this.tvReRecording = tvReRecording;
    this.tvScanVideo = tvScanVideo;
    this.tvSending = tvSending;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRecordedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRecordedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true, so parent must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.order_layout_recorded_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRecordedButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // With tv_re_recording found and tv_scan_video absent, id holds R.id.tv_scan_video when the
    // block is left.
    missingId: {
      id = R.id.tv_re_recording;
      TextView tvReRecording = ViewBindings.findChildViewById(rootView, id);
      if (tvReRecording == null) {
        break missingId;
      }

      id = R.id.tv_scan_video;
      TextView tvScanVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvScanVideo == null) {
        break missingId;
      }

      id = R.id.tv_sending;
      TextView tvSending = ViewBindings.findChildViewById(rootView, id);
      if (tvSending == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new OrderLayoutRecordedButtonBinding((ConstraintLayout) rootView, tvReRecording,
          tvScanVideo, tvSending);
    }
    // The message includes the resource name so the missing id is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
