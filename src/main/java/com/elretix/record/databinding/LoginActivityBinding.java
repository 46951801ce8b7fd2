/*
 * Binds the login screen layout: a LinearLayout holding two EditText inputs, a check ImageView and
 * five TextViews. inflate builds the view tree and hands the root to bind, which resolves eight
 * ids in turn. Each lookup records its id first, so a miss leaves the labeled block with that id
 * and ends in a NullPointerException naming it. Callers get either a holder with every field set
 * or no holder, never a partly filled one.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The two input fields are EditText, so callers can read and change their text directly through
   * these references.
   */
  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView testTab;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPolicy;

  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
      @NonNull EditText etPhone, @NonNull ImageView ivCheck, @NonNull TextView testTab,
      @NonNull TextView tvCode, @NonNull TextView tvContactUs, @NonNull TextView tvLogin,
      @NonNull TextView tvPolicy) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivCheck = ivCheck;
    this.testTab = testTab;
    this.tvCode = tvCode;
    this.tvContactUs = tvContactUs;
    this.tvLogin = tvLogin;
    this.tvPolicy = tvPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root. With no container, the inflater cannot apply parent layout params,
    // so the caller adds getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups follow the field order, etCode first, so when several views are missing only the
      // first in this order is reported.
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // testTab is required like the rest; a layout without it makes bind throw rather than leave
      // the field null.
      id = R.id.testTab;
      TextView testTab = ViewBindings.findChildViewById(rootView, id);
      if (testTab == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvContactUs;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      // This is the only return path. It runs after all eight checks pass and casts the root,
      // which throws ClassCastException if it is not a LinearLayout.
      return new LoginActivityBinding((LinearLayout) rootView, etCode, etPhone, ivCheck, testTab,
          tvCode, tvContactUs, tvLogin, tvPolicy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
