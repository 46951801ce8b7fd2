/*
 * Binds the order_dialog_card_identify_tag layout, a LinearLayout root holding two required text
 * views. Inflating always ends in bind, which finds both children by id and throws if either is
 * absent. The returned object exposes them as fields and the root through getRoot.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderDialogCardIdentifyTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContentText;

  @NonNull
  public final TextView tvNext;

  private OrderDialogCardIdentifyTagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContentText, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.tvContentText = tvContentText;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDialogCardIdentifyTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDialogCardIdentifyTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_dialog_card_identify_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDialogCardIdentifyTagBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor with id still set to the lookup that failed.
    // tvContentText is tried first, so when both views are absent the message names
    // tv_content_text.
    missingId: {
      id = R.id.tv_content_text;
      TextView tvContentText = ViewBindings.findChildViewById(rootView, id);
      if (tvContentText == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed.
      return new OrderDialogCardIdentifyTagBinding((LinearLayout) rootView, tvContentText, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
