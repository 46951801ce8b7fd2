/*
 * Binds the order_layout_record_note_text layout: two ImageViews and three TextViews inside a
 * NestedScrollView root. inflate creates the tree and passes it to bind, which looks up the icons
 * first, then the answer, node and title texts. The binding is built only when all five are found.
 * The first missing id ends the search and is reported by resource name in a NullPointerException.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderLayoutRecordNoteTextBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView iconHorn;

  @NonNull
  public final ImageView iconPerson;

  @NonNull
  public final TextView tvAnswerText;

  @NonNull
  public final TextView tvNodeText;

  @NonNull
  public final TextView tvTitle;

  private OrderLayoutRecordNoteTextBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView iconHorn, @NonNull ImageView iconPerson,
      @NonNull TextView tvAnswerText, @NonNull TextView tvNodeText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iconHorn = iconHorn;
    this.iconPerson = iconPerson;
    this.tvAnswerText = tvAnswerText;
    this.tvNodeText = tvNodeText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRecordNoteTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRecordNoteTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_layout_record_note_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLayoutRecordNoteTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    // If icon_horn and icon_person exist but tv_answer_text is missing, id is R.id.tv_answer_text
    // on leaving the block, and the last two lookups are skipped.
    missingId: {
      id = R.id.icon_horn;
      ImageView iconHorn = ViewBindings.findChildViewById(rootView, id);
      if (iconHorn == null) {
        break missingId;
      }

      id = R.id.icon_person;
      ImageView iconPerson = ViewBindings.findChildViewById(rootView, id);
      if (iconPerson == null) {
        break missingId;
      }

      id = R.id.tv_answer_text;
      TextView tvAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerText == null) {
        break missingId;
      }

      id = R.id.tv_node_text;
      TextView tvNodeText = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeText == null) {
        break missingId;
      }

      // tv_title is also looked up in OrderItemOrderListBinding, but each lookup searches only the
      // given rootView, so the two do not collide.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast.
      return new OrderLayoutRecordNoteTextBinding((NestedScrollView) rootView, iconHorn, iconPerson,
          tvAnswerText, tvNodeText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
