/*
 * Holds typed references to the views of the order_dialog_card_identify layout, a LinearLayout
 * root with six required children. Both inflate overloads build the view tree and pass it to bind.
 * bind looks the children up by id in a fixed order and constructs the binding only when all of
 * them are found. Callers read views from the public fields and place getRoot on screen.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderDialogCardIdentifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout progressGroup;

  @NonNull
  public final TextView progressStr;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvTitle;

  private OrderDialogCardIdentifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImage,
      @NonNull ProgressBar progress, @NonNull LinearLayout progressGroup,
      @NonNull TextView progressStr, @NonNull TextView tvNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.progress = progress;
    this.progressGroup = progressGroup;
    this.progressStr = progressStr;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDialogCardIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDialogCardIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and attaching is done by addView
    // below instead. That way bind always receives the layout's own root rather than the parent.
    // Passing attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_dialog_card_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDialogCardIdentifyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before testing the result, so a break leaves id naming the first
    // view not found. For example, if progress is missing, id is R.id.progress and the four later
    // ids are never searched.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressGroup;
      LinearLayout progressGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressGroup == null) {
        break missingId;
      }

      id = R.id.progressStr;
      TextView progressStr = ViewBindings.findChildViewById(rootView, id);
      if (progressStr == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OrderDialogCardIdentifyBinding((LinearLayout) rootView, ivImage, progress,
          progressGroup, progressStr, tvNext, tvTitle);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
