/*
 * Gives typed access to the user_fragment layout: a ConstraintLayout root with eleven TextViews
 * and one plain View with id redPoint. inflate builds the tree and passes it to bind. bind looks
 * up the twelve children one at a time in a fixed order and stops at the first one that is absent.
 * The private constructor runs only when all twelve are found, so every public field is non-null
 * in any instance.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class UserFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no TextView methods on it, and any view type under this id
   * satisfies bind.
   */
  @NonNull
  public final View redPoint;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAboutVersion;

  @NonNull
  public final TextView tvUserAccountCancellation;

  @NonNull
  public final TextView tvUserCommonQuestion;

  @NonNull
  public final TextView tvUserValidDocuments;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView userAgreement;

  @NonNull
  public final TextView userPrivacyPolicy;

  /**
   * Parameters follow the field order, which is also the order in which bind looks the views up;
   * bind is its only caller here.
   */
  private UserFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull View redPoint,
      @NonNull TextView tvLogout, @NonNull TextView tvName, @NonNull TextView tvPhone,
      @NonNull TextView tvTitle, @NonNull TextView tvUserAboutVersion,
      @NonNull TextView tvUserAccountCancellation, @NonNull TextView tvUserCommonQuestion,
      @NonNull TextView tvUserValidDocuments, @NonNull TextView tvVersion,
      @NonNull TextView userAgreement, @NonNull TextView userPrivacyPolicy) {
    this.rootView = rootView;
    this.redPoint = redPoint;
    this.tvLogout = tvLogout;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvTitle = tvTitle;
    this.tvUserAboutVersion = tvUserAboutVersion;
    this.tvUserAccountCancellation = tvUserAccountCancellation;
    this.tvUserCommonQuestion = tvUserCommonQuestion;
    this.tvUserValidDocuments = tvUserValidDocuments;
    this.tvVersion = tvVersion;
    this.userAgreement = userAgreement;
    this.userPrivacyPolicy = userPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below, so attachToParent true
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.user_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.redPoint;
      // The lookup order fixes which id is reported when several are missing: redPoint is checked
      // first, so a tree lacking all twelve reports redPoint.
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // This id is tv_title in snake case while the neighbouring ids are camel case, so the field
      // name and the resource name differ.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserAboutVersion;
      TextView tvUserAboutVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAboutVersion == null) {
        break missingId;
      }

      id = R.id.tvUserAccountCancellation;
      TextView tvUserAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAccountCancellation == null) {
        break missingId;
      }

      id = R.id.tvUserCommonQuestion;
      TextView tvUserCommonQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCommonQuestion == null) {
        break missingId;
      }

      id = R.id.tvUserValidDocuments;
      TextView tvUserValidDocuments = ViewBindings.findChildViewById(rootView, id);
      if (tvUserValidDocuments == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // user_agreement and the user_privacy_policy id below are also snake case ids mapped to
      // camel case fields.
      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      id = R.id.user_privacy_policy;
      TextView userPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (userPrivacyPolicy == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all twelve lookups, so a wrong root type is seen
      // only if every child exists.
      return new UserFragmentBinding((ConstraintLayout) rootView, redPoint, tvLogout, tvName,
          tvPhone, tvTitle, tvUserAboutVersion, tvUserAccountCancellation, tvUserCommonQuestion,
          tvUserValidDocuments, tvVersion, userAgreement, userPrivacyPolicy);
    }
    // id holds the last lookup assigned, for example R.id.tvPhone when redPoint, tvLogout and
    // tvName were found but tvPhone was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
