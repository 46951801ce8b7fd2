/*
 * Binds the seven required views of the valid-documents layout, whose root is a ScrollView, to
 * typed final fields: three image views and four text views. Both inflate overloads inflate the
 * layout and hand its root to bind. bind searches for each child by ID in declaration order and
 * constructs the binding only after every lookup succeeds. A missing view ends with a
 * NullPointerException that names that view's resource, so an existing binding always holds all
 * seven views.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class UserValidDocumentsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivIdCard;

  @NonNull
  public final ImageView ivIdCardBackground;

  @NonNull
  public final ImageView ivOccupationCard;

  @NonNull
  public final TextView tvCardNo;

  @NonNull
  public final TextView tvIdCardEnd;

  @NonNull
  public final TextView tvOccupationCard;

  @NonNull
  public final TextView tvOccupationCardNoEnd;

  private UserValidDocumentsActivityBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivIdCard, @NonNull ImageView ivIdCardBackground,
      @NonNull ImageView ivOccupationCard, @NonNull TextView tvCardNo,
      @NonNull TextView tvIdCardEnd, @NonNull TextView tvOccupationCard,
      @NonNull TextView tvOccupationCardNoEnd) {
    this.rootView = rootView;
    this.ivIdCard = ivIdCard;
    this.ivIdCardBackground = ivIdCardBackground;
    this.ivOccupationCard = ivOccupationCard;
    this.tvCardNo = tvCardNo;
    this.tvIdCardEnd = tvIdCardEnd;
    this.tvOccupationCard = tvOccupationCard;
    this.tvOccupationCardNoEnd = tvOccupationCardNoEnd;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserValidDocumentsActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The lookups run in the order of the constructor's parameters, and the first null breaks out
    // with id still set, so later views are never searched. For example, with tvCardNo absent,
    // ivIdCard through ivOccupationCard are found, id stays at R.id.tvCardNo, and the error names
    // that resource.
    missingId: {
      id = R.id.ivIdCard;
      ImageView ivIdCard = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCard == null) {
        break missingId;
      }

      id = R.id.ivIdCardBackground;
      ImageView ivIdCardBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIdCardBackground == null) {
        break missingId;
      }

      id = R.id.ivOccupationCard;
      ImageView ivOccupationCard = ViewBindings.findChildViewById(rootView, id);
      if (ivOccupationCard == null) {
        break missingId;
      }

      id = R.id.tvCardNo;
      TextView tvCardNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo == null) {
        break missingId;
      }

      id = R.id.tvIdCardEnd;
      TextView tvIdCardEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvIdCardEnd == null) {
        break missingId;
      }

      id = R.id.tvOccupationCard;
      TextView tvOccupationCard = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupationCard == null) {
        break missingId;
      }

      id = R.id.tvOccupationCardNoEnd;
      TextView tvOccupationCardNoEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupationCardNoEnd == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null; the cast requires the root to be a
      // ScrollView.
      return new UserValidDocumentsActivityBinding((ScrollView) rootView, ivIdCard,
          ivIdCardBackground, ivOccupationCard, tvCardNo, tvIdCardEnd, tvOccupationCard,
          tvOccupationCardNoEnd);
    }
    // getResourceName turns the integer ID into its resource name for the message; an ID with no
    // matching resource makes this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserValidDocumentsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and the layout's own layout_ attributes
    // on the root are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserValidDocumentsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the root itself comes back; when attachToParent is true the
    // root is then added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.user_valid_documents_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
