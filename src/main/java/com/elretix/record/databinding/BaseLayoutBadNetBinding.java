/*
 * Binds R.layout.base_layout_bad_net, a LinearLayout root with one TextView, describe. inflate
 * builds the tree, and bind checks that describe is present before creating the binding. getRoot
 * returns the same root that was passed to bind.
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

public final class BaseLayoutBadNetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView describe;

  private BaseLayoutBadNetBinding(@NonNull LinearLayout rootView, @NonNull TextView describe) {
    this.rootView = rootView;
    this.describe = describe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseLayoutBadNetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation gives the root no LayoutParams. Whoever adds it to a container
    // must supply them or accept that container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseLayoutBadNetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_layout_bad_net, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseLayoutBadNetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.describe;
      TextView describe = ViewBindings.findChildViewById(rootView, id);
      if (describe == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A tree with describe under another root type passes the
      // lookup and then fails here with ClassCastException.
      return new BaseLayoutBadNetBinding((LinearLayout) rootView, describe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
