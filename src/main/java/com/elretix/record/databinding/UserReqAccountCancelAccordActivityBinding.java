/*
 * Wraps the user_req_account_cancel_accord_activity layout, whose root is a ScrollView and which
 * exposes no child views, so the binding carries only getRoot. bind skips lookups entirely and
 * just checks for null and casts.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elretix.record.R;

public final class UserReqAccountCancelAccordActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  private UserReqAccountCancelAccordActivityBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReqAccountCancelAccordActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReqAccountCancelAccordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.user_req_account_cancel_accord_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserReqAccountCancelAccordActivityBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast and the constructor, and getRoot would
    // then return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new UserReqAccountCancelAccordActivityBinding((ScrollView) rootView);
  }
}
