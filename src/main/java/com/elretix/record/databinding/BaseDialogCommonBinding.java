/*
 * Binds R.layout.base_dialog_common, exposing its LinearLayout root, an MProgressWheel
 * progress_wheel and a TextView tv_show. inflate creates the tree and passes its root to bind.
 * bind resolves both ids and either returns a binding or throws, naming the first id it could not
 * find.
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
import com.elretix.record.base.ui.dialog.MProgressWheel;

public final class BaseDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MProgressWheel progressWheel;

  @NonNull
  public final TextView tvShow;

  private BaseDialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull MProgressWheel progressWheel, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.progressWheel = progressWheel;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the root is added to parent, and only when attachToParent is true. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.base_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseDialogCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.progress_wheel;
      // findChildViewById is generic, so the cast to MProgressWheel happens at this assignment. A
      // view of another class under progress_wheel throws ClassCastException instead of the
      // missing-view exception.
      MProgressWheel progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      return new BaseDialogCommonBinding((LinearLayout) rootView, progressWheel, tvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
