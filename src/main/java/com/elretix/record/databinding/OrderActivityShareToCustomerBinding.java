/*
 * Binds the order_activity_share_to_customer layout, whose LinearLayout root holds three text
 * views: copyLine, enterRoom and shareToCustomer. Either inflate overload builds the tree and
 * passes it to bind. bind finds the three children in that order and returns them together, or
 * throws naming the first one absent.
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

public final class OrderActivityShareToCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyLine;

  @NonNull
  public final TextView enterRoom;

  @NonNull
  public final TextView shareToCustomer;

  /**
   * Only bind calls this, with all three views already checked for null.
   */
  private OrderActivityShareToCustomerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyLine, @NonNull TextView enterRoom, @NonNull TextView shareToCustomer) {
    this.rootView = rootView;
    this.copyLine = copyLine;
    this.enterRoom = enterRoom;
    this.shareToCustomer = shareToCustomer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityShareToCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityShareToCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens below, if at all, so bind always sees
    // the layout's own root.
    View root = inflater.inflate(R.layout.order_activity_share_to_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityShareToCustomerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If copy_line is found but enter_room is not, the break leaves id at R.id.enter_room and
    // share_to_customer is never searched.
    missingId: {
      id = R.id.copy_line;
      TextView copyLine = ViewBindings.findChildViewById(rootView, id);
      if (copyLine == null) {
        break missingId;
      }

      id = R.id.enter_room;
      TextView enterRoom = ViewBindings.findChildViewById(rootView, id);
      if (enterRoom == null) {
        break missingId;
      }

      id = R.id.share_to_customer;
      TextView shareToCustomer = ViewBindings.findChildViewById(rootView, id);
      if (shareToCustomer == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other top element makes this cast throw
      // ClassCastException.
      return new OrderActivityShareToCustomerBinding((LinearLayout) rootView, copyLine, enterRoom,
          shareToCustomer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
