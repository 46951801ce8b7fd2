/*
 * Binds R.layout.base_dialog_time_picker: a ConstraintLayout root with five WheelViews (year,
 * month, day, hour, min), an ImageView del, a MaterialButton sure and a TextView tv_title. inflate
 * builds the tree and calls bind. bind resolves the eight ids in a fixed order and throws at the
 * first missing one. Otherwise it passes all eight views to the private constructor. The binding
 * only stores references and does not configure the wheels or attach listeners.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elretix.record.R;
import com.elretix.record.base.widget.wheelview.view.WheelView;

public final class BaseDialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final ImageView del;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final MaterialButton sure;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView year;

  private BaseDialogTimePickerBinding(@NonNull ConstraintLayout rootView, @NonNull WheelView day,
      @NonNull ImageView del, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull MaterialButton sure, @NonNull TextView tvTitle,
      @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.del = del;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.sure = sure;
    this.tvTitle = tvTitle;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogTimePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookup order is alphabetical by field name, not by screen position: day, del, hour, min,
    // month, sure, tv_title, year. If hour and year are both absent, the message names hour
    // (ending in :id/hour) and year is never searched for.
    missingId: {
      id = R.id.day;
      // Each WheelView lookup is also a type check. findChildViewById returns its generic type, so
      // a view of another class under this id throws ClassCastException at the assignment.
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.del;
      ImageView del = ViewBindings.findChildViewById(rootView, id);
      if (del == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.sure;
      MaterialButton sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Constructor arguments follow the same alphabetical order as the lookups. Adding a view
      // means updating the field, the parameter list and this call together.
      return new BaseDialogTimePickerBinding((ConstraintLayout) rootView, day, del, hour, min,
          month, sure, tvTitle, year);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
