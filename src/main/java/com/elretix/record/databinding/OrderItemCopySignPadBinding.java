/*
 * Binds the order_item_copy_sign_pad layout, a LinearLayout root holding an ImageView, a
 * SignaturePad and a TextView, all required. Inflation always goes through bind, which finds the
 * three children by id and builds the binding only when every one is present. Otherwise it throws
 * a NullPointerException naming the missing view.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;
import com.elretix.record.base.widget.signature.SignaturePad;

public final class OrderItemCopySignPadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clear;

  @NonNull
  public final SignaturePad signPad;

  @NonNull
  public final TextView tvText;

  private OrderItemCopySignPadBinding(@NonNull LinearLayout rootView, @NonNull ImageView clear,
      @NonNull SignaturePad signPad, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.clear = clear;
    this.signPad = signPad;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemCopySignPadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemCopySignPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_copy_sign_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemCopySignPadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.sign_pad;
      // The found view is assigned directly as SignaturePad, so the view with id sign_pad must be
      // that class or a subclass of it.
      SignaturePad signPad = ViewBindings.findChildViewById(rootView, id);
      if (signPad == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new OrderItemCopySignPadBinding((LinearLayout) rootView, clear, signPad, tvText);
    }
    // This is reached only through a break, so id always holds an id whose lookup returned null.
    // For example, with clear present and sign_pad absent, the message names the sign_pad
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
