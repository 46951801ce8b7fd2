/*
 * Binds the order_fragment_order_list layout, whose root is a SwipeRefreshLayout wrapping one
 * required RecyclerView. inflate builds the tree and passes it to bind, which finds the list by id
 * and wraps it with the root. getRoot returns the SwipeRefreshLayout itself, so refresh handling
 * is set on the root and the list is reached through orderListContainer.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderFragmentOrderListBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView orderListContainer;

  private OrderFragmentOrderListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView orderListContainer) {
    this.rootView = rootView;
    this.orderListContainer = orderListContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentOrderListBinding bind(@NonNull View rootView) {
    int id;
    // With a single required child, the labelled block has one exit: a missing
    // order_list_container is the only way to reach the throw.
    missingId: {
      id = R.id.order_list_container;
      RecyclerView orderListContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderListContainer == null) {
        break missingId;
      }

      // rootView must be the SwipeRefreshLayout root; binding any other view type fails at this
      // cast.
      return new OrderFragmentOrderListBinding((SwipeRefreshLayout) rootView, orderListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
