/*
 * Binds the update dialog layout: a ConstraintLayout holding a title, a content text, an ImageView
 * named del, a ProgressBar and two Material buttons. inflate turns the layout into a view and
 * passes it to bind, which resolves each id in field order and returns a holder only when all six
 * are found. On the first miss, bind throws a NullPointerException carrying that id's resource
 * name, so a layout edit that drops or renames an id shows up at bind time.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutDialogUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView del;

  /**
   * The two actions are typed MaterialButton, so a layout that puts a plain Button under these ids
   * fails with ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final MaterialButton negativeButton;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private LayoutDialogUpdateBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView del,
      @NonNull MaterialButton negativeButton, @NonNull MaterialButton positiveButton,
      @NonNull ProgressBar progressbar, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.del = del;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.progressbar = progressbar;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogUpdateBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.negativeButton;
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // These two ids are snake_case, tv_content and tv_title, while the fields use camelCase.
      // Search the layout by the id names, not the field names.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every argument was null-checked above, which keeps the @NonNull fields non-null.
      return new LayoutDialogUpdateBinding((ConstraintLayout) rootView, del, negativeButton,
          positiveButton, progressbar, tvContent, tvTitle);
    }
    // getResourceName returns the package-qualified name in the package:type/entry form, so the
    // message points straight at a layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
