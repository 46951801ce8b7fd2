/*
 * Binds the order_activity_work_pool_search layout under a ConstraintLayout root, exposing an
 * EditText, a FrameLayout and three text views as typed fields. The inflate overloads create the
 * tree and delegate to bind. bind resolves the five ids in a fixed order and returns a binding
 * only when all are present. Otherwise it throws with the name of the first one absent.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderActivityWorkPoolSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * An EditText, so a caller can read or listen to its text directly through this field.
   */
  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final FrameLayout orderContent;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSearChNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reached only from bind, after each of the five views has been found.
   */
  private OrderActivityWorkPoolSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearchBar, @NonNull FrameLayout orderContent,
      @NonNull TextView tvCancel, @NonNull TextView tvSearChNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etSearchBar = etSearchBar;
    this.orderContent = orderContent;
    this.tvCancel = tvCancel;
    this.tvSearChNum = tvSearChNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityWorkPoolSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityWorkPoolSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root; attaching, when
    // requested, is done by addView next.
    View root = inflater.inflate(R.layout.order_activity_work_pool_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityWorkPoolSearchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With et_search_bar and tv_cancel both absent, the first check breaks out with id set to
    // R.id.et_search_bar, so only that name appears in the exception.
    missingId: {
      id = R.id.et_search_bar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.order_content;
      FrameLayout orderContent = ViewBindings.findChildViewById(rootView, id);
      if (orderContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_searCh_num;
      TextView tvSearChNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSearChNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OrderActivityWorkPoolSearchBinding((ConstraintLayout) rootView, etSearchBar,
          orderContent, tvCancel, tvSearChNum, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
