/*
 * Binds the account-cancel request layout, whose root is a LinearLayout, to typed fields: one
 * check box and two text views. Both inflate overloads build the layout and pass its root to bind.
 * bind looks up each child by ID in a fixed order and creates the binding only when all three are
 * found. The fields are final and set once in the private constructor, so a binding never changes
 * which views it points to.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class UserReqAccountCancelActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox ivCheckBox;

  @NonNull
  public final TextView logoutLink;

  @NonNull
  public final TextView tvNext;

  private UserReqAccountCancelActivityBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox ivCheckBox, @NonNull TextView logoutLink, @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.ivCheckBox = ivCheckBox;
    this.logoutLink = logoutLink;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserReqAccountCancelActivityBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step stores its ID in id before searching, so breaking out of this labelled block
    // leaves id naming the missing view. For example, if the check box exists but logoutLink does
    // not, the error names the logoutLink resource.
    missingId: {
      id = R.id.ivCheckBox;
      CheckBox ivCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckBox == null) {
        break missingId;
      }

      id = R.id.logoutLink;
      TextView logoutLink = ViewBindings.findChildViewById(rootView, id);
      if (logoutLink == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new UserReqAccountCancelActivityBinding((LinearLayout) rootView, ivCheckBox,
          logoutLink, tvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static UserReqAccountCancelActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserReqAccountCancelActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the root itself; if attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.user_req_account_cancel_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
