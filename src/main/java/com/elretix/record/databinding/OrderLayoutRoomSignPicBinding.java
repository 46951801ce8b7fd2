/*
 * Gives typed access to the order_layout_room_sign_pic layout, a FrameLayout root that is also
 * exposed as picRoot, with an ImageView child. inflate creates the tree and hands it to bind. bind
 * casts the root, then requires the ImageView, and throws with its resource name when the
 * ImageView is absent.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderLayoutRoomSignPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout picRoot;

  @NonNull
  public final ImageView signPic;

  private OrderLayoutRoomSignPicBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout picRoot, @NonNull ImageView signPic) {
    this.rootView = rootView;
    this.picRoot = picRoot;
    this.signPic = signPic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRoomSignPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRoomSignPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater, so a true flag requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.order_layout_room_sign_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRoomSignPicBinding bind(@NonNull View rootView) {
    // The root itself doubles as picRoot.
    FrameLayout picRoot = (FrameLayout) rootView;

    // Because the cast above runs first, a root of the wrong type throws ClassCastException before
    // sign_pic is looked up.
    int id;
    missingId: {
      id = R.id.sign_pic;
      ImageView signPic = ViewBindings.findChildViewById(rootView, id);
      if (signPic == null) {
        break missingId;
      }

      return new OrderLayoutRoomSignPicBinding((FrameLayout) rootView, picRoot, signPic);
    }
    // Always names sign_pic, the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
