/*
 * Gives typed access to the order_layout_room_sign layout: a FrameLayout root, also exposed as
 * signRoot, that holds the app's SignaturePad. inflate builds the tree and defers to bind. bind
 * requires the pad before it touches the root, and throws with the pad's resource name if the pad
 * is absent.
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

import com.elretix.record.R;
import com.elretix.record.base.widget.signature.SignaturePad;

public final class OrderLayoutRoomSignBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SignaturePad signPad;

  @NonNull
  public final FrameLayout signRoot;

  private OrderLayoutRoomSignBinding(@NonNull FrameLayout rootView, @NonNull SignaturePad signPad,
      @NonNull FrameLayout signRoot) {
    this.rootView = rootView;
    this.signPad = signPad;
    this.signRoot = signRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRoomSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRoomSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the root is attached below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.order_layout_room_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRoomSignBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sign_pad;
      SignaturePad signPad = ViewBindings.findChildViewById(rootView, id);
      if (signPad == null) {
        break missingId;
      }

      // The root itself doubles as signRoot.
      FrameLayout signRoot = (FrameLayout) rootView;

      // Unlike the pdf and pic bindings, the cast here runs only after the pad is found, so a
      // missing pad reports its id even when the root is not a FrameLayout.
      return new OrderLayoutRoomSignBinding((FrameLayout) rootView, signPad, signRoot);
    }
    // Only the sign_pad lookup can break here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
