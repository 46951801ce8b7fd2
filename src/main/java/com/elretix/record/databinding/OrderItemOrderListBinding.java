/*
 * Holds typed references to the child views of the order_item_order_list layout. Either inflate
 * overload produces the root view and passes it to bind. bind resolves thirteen children by id in
 * a fixed order and stops at the first that is absent. The four ViewStub fields are placeholders
 * whose content appears only once a caller inflates them, while the text and image fields are
 * ready to fill as soon as bind returns. getRoot returns the same ConstraintLayout that bind
 * received.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderItemOrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final View line1;

  /**
   * Each ViewStub stays referenced here even after ViewStub.inflate replaces it in the hierarchy.
   * A second inflate on the same stub throws IllegalStateException because the stub no longer has
   * a parent, so keep the View that inflate returns instead.
   */
  @NonNull
  public final ViewStub rectificationReason;

  @NonNull
  public final ViewStub rightButton;

  @NonNull
  public final ViewStub toRecordButton;

  @NonNull
  public final ViewStub toSendButton;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvInsuredPerson;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPolicyHolder;

  @NonNull
  public final TextView tvRecordType;

  @NonNull
  public final TextView tvTitle;

  private OrderItemOrderListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull View line1, @NonNull ViewStub rectificationReason, @NonNull ViewStub rightButton,
      @NonNull ViewStub toRecordButton, @NonNull ViewStub toSendButton,
      @NonNull TextView tvFileSize, @NonNull TextView tvInsuredPerson, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderTime, @NonNull TextView tvPolicyHolder,
      @NonNull TextView tvRecordType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.line1 = line1;
    this.rectificationReason = rectificationReason;
    this.rightButton = rightButton;
    this.toRecordButton = toRecordButton;
    this.toSendButton = toSendButton;
    this.tvFileSize = tvFileSize;
    this.tvInsuredPerson = tvInsuredPerson;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTime = tvOrderTime;
    this.tvPolicyHolder = tvPolicyHolder;
    this.tvRecordType = tvRecordType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the root that depend on a container's LayoutParams are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false and handled below, so root is the inflated
    // layout itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.order_item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemOrderListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Lookups run in the order listed, so if several views are absent the exception names the
    // earliest. For example, if iv_delete and line_1 are present but rectification_reason is
    // missing, id holds R.id.rectification_reason when the block is left.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rectification_reason;
      ViewStub rectificationReason = ViewBindings.findChildViewById(rootView, id);
      if (rectificationReason == null) {
        break missingId;
      }

      id = R.id.right_button;
      ViewStub rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.to_record_button;
      ViewStub toRecordButton = ViewBindings.findChildViewById(rootView, id);
      if (toRecordButton == null) {
        break missingId;
      }

      id = R.id.to_send_button;
      ViewStub toSendButton = ViewBindings.findChildViewById(rootView, id);
      if (toSendButton == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvFileSize == null) {
        break missingId;
      }

      id = R.id.tv_insured_person;
      TextView tvInsuredPerson = ViewBindings.findChildViewById(rootView, id);
      if (tvInsuredPerson == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_policy_holder;
      TextView tvPolicyHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyHolder == null) {
        break missingId;
      }

      id = R.id.tv_record_type;
      TextView tvRecordType = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null. The cast requires the layout's
      // root element to be a ConstraintLayout.
      return new OrderItemOrderListBinding((ConstraintLayout) rootView, ivDelete, line1,
          rectificationReason, rightButton, toRecordButton, toSendButton, tvFileSize,
          tvInsuredPerson, tvOrderNum, tvOrderTime, tvPolicyHolder, tvRecordType, tvTitle);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
