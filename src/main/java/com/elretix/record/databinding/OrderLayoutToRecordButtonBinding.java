/*
 * Gives typed access to the order_layout_to_record_button layout: a ConstraintLayout root with two
 * TextViews, tv_live_record and tv_remote_record. inflate builds the tree and defers to bind. bind
 * looks both views up in a fixed order and constructs the binding only when both exist.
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

public final class OrderLayoutToRecordButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLiveRecord;

  @NonNull
  public final TextView tvRemoteRecord;

  private OrderLayoutToRecordButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvLiveRecord, @NonNull TextView tvRemoteRecord) {
    this.rootView = rootView;
    this.tvLiveRecord = tvLiveRecord;
    this.tvRemoteRecord = tvRemoteRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutToRecordButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutToRecordButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below, so passing
    // attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.order_layout_to_record_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutToRecordButtonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.tv_live_record;
      TextView tvLiveRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRecord == null) {
        break missingId;
      }

      id = R.id.tv_remote_record;
      TextView tvRemoteRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteRecord == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a missing child is reported before
      // a wrong root type would be.
      return new OrderLayoutToRecordButtonBinding((ConstraintLayout) rootView, tvLiveRecord,
          tvRemoteRecord);
    }
    // If both children are absent the message names tv_live_record, because the lookups stop at
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
