/*
 * Binds the order_dialog_record_type_selected layout, a LinearLayout root with five required text
 * views. The inflate overloads hand the new tree to bind, which finds each child by id. If one is
 * absent, bind throws a NullPointerException naming the first such view; otherwise it wraps the
 * root and all five views in one object.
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

/**
 * All fields are final and set once in the private constructor, so a binding always refers to the
 * views of the single tree it was built from.
 */
public final class OrderDialogRecordTypeSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView nativeRecord;

  @NonNull
  public final TextView remoteRecord;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private OrderDialogRecordTypeSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView nativeRecord, @NonNull TextView remoteRecord,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.nativeRecord = nativeRecord;
    this.remoteRecord = remoteRecord;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDialogRecordTypeSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDialogRecordTypeSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters suited to that container
    // even when it is not attached.
    View root = inflater.inflate(R.layout.order_dialog_record_type_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDialogRecordTypeSelectedBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is a single exit for every failed lookup. Each break skips the remaining
    // lookups and the constructor, landing at the throw with id set to the view just searched. For
    // example, it names R.id.remote_record if cancel and native_record were found and that one was
    // not.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.native_record;
      TextView nativeRecord = ViewBindings.findChildViewById(rootView, id);
      if (nativeRecord == null) {
        break missingId;
      }

      id = R.id.remote_record;
      TextView remoteRecord = ViewBindings.findChildViewById(rootView, id);
      if (remoteRecord == null) {
        break missingId;
      }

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

      return new OrderDialogRecordTypeSelectedBinding((LinearLayout) rootView, cancel, nativeRecord,
          remoteRecord, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
