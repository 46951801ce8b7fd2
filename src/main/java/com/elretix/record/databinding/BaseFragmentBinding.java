/*
 * Binds R.layout.base_fragment, which has the same shape as the base_activity layout bound above:
 * a FrameLayout root, a LinearLayout base_content and four ViewStubs, vs_bad_net, vs_load_error,
 * vs_loading and vs_no_data. The stubs are placeholders whose layouts are inflated only on demand,
 * so the binding holds the stubs themselves. Construction goes through bind, which checks all five
 * ids before building the object.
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

public final class BaseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout baseContent;

  /**
   * Each ViewStub field refers to the stub object. Once that stub is inflated it leaves the view
   * tree, and this reference no longer points into the displayed hierarchy.
   */
  @NonNull
  public final ViewStub vsBadNet;

  @NonNull
  public final ViewStub vsLoadError;

  @NonNull
  public final ViewStub vsLoading;

  @NonNull
  public final ViewStub vsNoData;

  private BaseFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout baseContent,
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
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets LayoutParams suited to that parent but
    // is not added, so the caller decides when to add it. With true, it is added right away
    // through addView.
    View root = inflater.inflate(R.layout.base_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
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

      return new BaseFragmentBinding((FrameLayout) rootView, baseContent, vsBadNet, vsLoadError,
          vsLoading, vsNoData);
    }
    // This point is reached only by breaking out of the block, so id is always assigned here. Its
    // resource name, such as package:id/vs_loading, goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
