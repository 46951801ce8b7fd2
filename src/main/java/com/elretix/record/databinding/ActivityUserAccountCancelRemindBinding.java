/*
 * Wraps the tree inflated from R.layout.activity_user_account_cancel_remind and keeps direct
 * references to its LinearLayout root and four TextViews, so callers need no findViewById calls.
 * Both inflate overloads build the tree and pass its root to bind. bind is the only caller of the
 * private constructor, and it can also be used on a tree inflated elsewhere. Each field is
 * assigned once in that constructor and never changes.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class ActivityUserAccountCancelRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView remind;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGiveUp;

  private ActivityUserAccountCancelRemindBinding(@NonNull LinearLayout rootView,
      @NonNull TextView remind, @NonNull TextView title, @NonNull TextView tvConfirm,
      @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.remind = remind;
    this.title = title;
    this.tvConfirm = tvConfirm;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserAccountCancelRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not turned into
    // LayoutParams. Whoever later adds the root to a container must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserAccountCancelRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it returns the parent instead
    // of the layout root. Attaching is done just below instead. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_user_account_cancel_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserAccountCancelRemindBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.remind;
      TextView remind = ViewBindings.findChildViewById(rootView, id);
      if (remind == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvGiveUp;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root is a LinearLayout. Any other root throws
      // ClassCastException here, after all four lookups have passed.
      return new ActivityUserAccountCancelRemindBinding((LinearLayout) rootView, remind, title,
          tvConfirm, tvGiveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
