/*
 * Gives typed access to the views of R.layout.activity_user_account_cancel_verify_identity: an
 * EditText etCode, an ImageView next and a TextView tvCode under a LinearLayout root. Callers
 * either inflate a new tree through inflate or wrap an existing one through bind. Both paths end
 * in bind, which checks that all three ids are present before building the immutable binding.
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

public final class ActivityUserAccountCancelVerifyIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView tvCode;

  private ActivityUserAccountCancelVerifyIdentityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etCode, @NonNull ImageView next, @NonNull TextView tvCode) {
    this.rootView = rootView;
    this.etCode = etCode;
    this.next = next;
    this.tvCode = tvCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountCancelVerifyIdentityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountCancelVerifyIdentityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies LayoutParams for the root. Adding to parent is left to the
    // attachToParent check, so bind receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_user_account_cancel_verify_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountCancelVerifyIdentityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order etCode, next, tvCode and stop at the first one that is absent. If
    // next and tvCode are both missing, only next is reported and tvCode is never searched for.
    missingId: {
      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      return new ActivityUserAccountCancelVerifyIdentityBinding((LinearLayout) rootView, etCode,
          next, tvCode);
    }
    // getResourceName turns the int id into a name of the form package:id/next. That name is more
    // useful in the exception message than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
