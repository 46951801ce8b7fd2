/*
 * Binds the order_layout_record_note_begin_text layout, whose root is a NestedScrollView holding
 * the tv_describe text. bind requires that text view to exist and otherwise throws with its
 * resource name.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderLayoutRecordNoteBeginTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Text placed here scrolls inside the NestedScrollView root.
   */
  @NonNull
  public final TextView tvDescribe;

  private OrderLayoutRecordNoteBeginTextBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView tvDescribe) {
    this.rootView = rootView;
    this.tvDescribe = tvDescribe;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRecordNoteBeginTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRecordNoteBeginTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching and is added to parent below only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.order_layout_record_note_begin_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRecordNoteBeginTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // There is only one id to check, so a failure always names tv_describe.
    missingId: {
      id = R.id.tv_describe;
      TextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      // The cast requires a NestedScrollView root; any other root element throws
      // ClassCastException.
      return new OrderLayoutRecordNoteBeginTextBinding((NestedScrollView) rootView, tvDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
