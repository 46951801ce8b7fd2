/*
 * Binds R.layout.base_activity: a FrameLayout root with a LinearLayout base_content and four
 * ViewStubs, vs_bad_net, vs_load_error, vs_loading and vs_no_data. A stub's layout is inflated
 * only when its inflate or setVisibility is called, so the binding holds the placeholders, not
 * their content. inflate produces the tree, bind resolves all five ids or throws, and the private
 * constructor stores the results in final fields.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class BaseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout baseContent;

  /**
   * Once this stub is inflated it removes itself from the tree. The field still points at the
   * detached stub, and calling inflate on it a second time throws.
   */
  @NonNull
  public final ViewStub vsBadNet;

  @NonNull
  public final ViewStub vsLoadError;

  @NonNull
  public final ViewStub vsLoading;

  @NonNull
  public final ViewStub vsNoData;

  private BaseActivityBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout baseContent,
      @NonNull ViewStub vsBadNet, @NonNull ViewStub vsLoadError, @NonNull ViewStub vsLoading,
      @NonNull ViewStub vsNoData) {
    this.rootView = rootView;
    this.baseContent = baseContent;
    this.vsBadNet = vsBadNet;
    this.vsLoadError = vsLoadError;
    this.vsLoading = vsLoading;
    this.vsNoData = vsNoData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // All checks finish before any construction, so a binding is never returned with a null field.
    // The first absent id is the one named in the exception, checked in the order base_content,
    // vs_bad_net, vs_load_error, vs_loading, vs_no_data.
    missingId: {
      id = R.id.base_content;
      LinearLayout baseContent = ViewBindings.findChildViewById(rootView, id);
      if (baseContent == null) {
        break missingId;
      }

      id = R.id.vs_bad_net;
      ViewStub vsBadNet = ViewBindings.findChildViewById(rootView, id);
      if (vsBadNet == null) {
        break missingId;
      }

      id = R.id.vs_load_error;
      ViewStub vsLoadError = ViewBindings.findChildViewById(rootView, id);
      if (vsLoadError == null) {
        break missingId;
      }

      id = R.id.vs_loading;
      ViewStub vsLoading = ViewBindings.findChildViewById(rootView, id);
      if (vsLoading == null) {
        break missingId;
      }

      id = R.id.vs_no_data;
      ViewStub vsNoData = ViewBindings.findChildViewById(rootView, id);
      if (vsNoData == null) {
        break missingId;
      }

      // The root must be a FrameLayout. Any other root type throws ClassCastException here even
      // after all five lookups succeed.
      return new BaseActivityBinding((FrameLayout) rootView, baseContent, vsBadNet, vsLoadError,
          vsLoading, vsNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
