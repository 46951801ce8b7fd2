/*
 * Binds the order_fragment_main layout, all required: a LinearLayout root holding a ViewPager, a
 * TabLayout, a progress bar and three text views. Inflation always passes through bind, which
 * resolves the six children by id in field order. It fails with a NullPointerException naming the
 * first missing one. The resulting object keeps these views for the caller, which uses getRoot as
 * the content and reaches children through the public fields.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elretix.record.R;
import com.google.android.material.tabs.TabLayout;

public final class OrderFragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager pagerContainer;

  @NonNull
  public final ProgressBar progressbarStorage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCanRecordTime;

  @NonNull
  public final TextView tvSdcardFreeSize;

  @NonNull
  public final TextView tvSdcardFullTag;

  private OrderFragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager pagerContainer, @NonNull ProgressBar progressbarStorage,
      @NonNull TabLayout tabLayout, @NonNull TextView tvCanRecordTime,
      @NonNull TextView tvSdcardFreeSize, @NonNull TextView tvSdcardFullTag) {
    this.rootView = rootView;
    this.pagerContainer = pagerContainer;
    this.progressbarStorage = progressbarStorage;
    this.tabLayout = tabLayout;
    this.tvCanRecordTime = tvCanRecordTime;
    this.tvSdcardFreeSize = tvSdcardFreeSize;
    this.tvSdcardFullTag = tvSdcardFullTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root. The optional attach
    // then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.order_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Each view id is recorded in id before its lookup, so after a break id identifies the failed
    // view. If tabLayout is missing, pagerContainer and progressbarStorage were found, but
    // tv_can_record_time and the later ids are never checked.
    missingId: {
      id = R.id.pager_container;
      ViewPager pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.progressbar_storage;
      ProgressBar progressbarStorage = ViewBindings.findChildViewById(rootView, id);
      if (progressbarStorage == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      // The lookup result is assigned straight to TabLayout. A view with this id but another type
      // would fail with a ClassCastException here rather than yield null.
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_can_record_time;
      TextView tvCanRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCanRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_free_size;
      TextView tvSdcardFreeSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardFreeSize == null) {
        break missingId;
      }

      id = R.id.tv_sdcard_full_tag;
      TextView tvSdcardFullTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSdcardFullTag == null) {
        break missingId;
      }

      // The root cast requires the inflated layout's root to be a LinearLayout.
      return new OrderFragmentMainBinding((LinearLayout) rootView, pagerContainer,
          progressbarStorage, tabLayout, tvCanRecordTime, tvSdcardFreeSize, tvSdcardFullTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
