/*
 * Binds the order_layout_list_rectification_reason layout, resolving three TextViews under a
 * ConstraintLayout root. inflate creates the tree and defers to bind, which fetches the views in
 * declaration order. bind throws at the first absent id instead of returning a partly filled
 * binding.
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

public final class OrderLayoutListRectificationReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rectificationReasonText;

  /**
   * This is only a reference to the view; any expand or collapse behaviour has to be wired up by
   * the code that uses this binding.
   */
  @NonNull
  public final TextView tvExpandOrUnExpand;

  @NonNull
  public final TextView tvRectificationReason;

  private OrderLayoutListRectificationReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rectificationReasonText, @NonNull TextView tvExpandOrUnExpand,
      @NonNull TextView tvRectificationReason) {
    this.rootView = rootView;
    this.rectificationReasonText = rectificationReasonText;
    this.tvExpandOrUnExpand = tvExpandOrUnExpand;
    this.tvRectificationReason = tvRectificationReason;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutListRectificationReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutListRectificationReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.order_layout_list_rectification_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutListRectificationReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // Order matters for error reports. With rectification_reason_text present and
    // tv_expand_or_un_expand missing, id ends as R.id.tv_expand_or_un_expand and
    // tv_rectification_reason is never checked.
    missingId: {
      id = R.id.rectification_reason_text;
      TextView rectificationReasonText = ViewBindings.findChildViewById(rootView, id);
      if (rectificationReasonText == null) {
        break missingId;
      }

      id = R.id.tv_expand_or_un_expand;
      TextView tvExpandOrUnExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandOrUnExpand == null) {
        break missingId;
      }

      id = R.id.tv_rectification_reason;
      TextView tvRectificationReason = ViewBindings.findChildViewById(rootView, id);
      if (tvRectificationReason == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new OrderLayoutListRectificationReasonBinding((ConstraintLayout) rootView,
          rectificationReasonText, tvExpandOrUnExpand, tvRectificationReason);
    }
    // Converts the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
