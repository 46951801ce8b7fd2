/*
 * Binds the session policy dialog layout under a LinearLayout root. It exposes agree and refuse
 * TextViews, a title and four privacy TextViews. inflate hands the root to bind, which resolves
 * the seven ids one after another and builds the holder only when all of them are present. The
 * fields are final and public, so callers read them directly after one bind call.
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

public final class DialogSessionPolicyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * These fields are set once in the private constructor and never reassigned, so a holder stays
   * tied to the views it was bound to.
   */
  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView privacy1;

  @NonNull
  public final TextView privacy2;

  @NonNull
  public final TextView privacy3;

  @NonNull
  public final TextView privacy4;

  @NonNull
  public final TextView refuse;

  @NonNull
  public final TextView title;

  private DialogSessionPolicyLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView agree,
      @NonNull TextView privacy1, @NonNull TextView privacy2, @NonNull TextView privacy3,
      @NonNull TextView privacy4, @NonNull TextView refuse, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.privacy1 = privacy1;
    this.privacy2 = privacy2;
    this.privacy3 = privacy3;
    this.privacy4 = privacy4;
    this.refuse = refuse;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSessionPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSessionPolicyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. If attachment is asked for, addView below does it,
    // and that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_session_policy_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSessionPolicyLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.agree;
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      // privacy1 to privacy4 are looked up in numeric order. If privacy2 and privacy4 were both
      // absent, the exception names privacy2 and privacy4 is never checked.
      id = R.id.privacy1;
      TextView privacy1 = ViewBindings.findChildViewById(rootView, id);
      if (privacy1 == null) {
        break missingId;
      }

      id = R.id.privacy2;
      TextView privacy2 = ViewBindings.findChildViewById(rootView, id);
      if (privacy2 == null) {
        break missingId;
      }

      id = R.id.privacy3;
      TextView privacy3 = ViewBindings.findChildViewById(rootView, id);
      if (privacy3 == null) {
        break missingId;
      }

      id = R.id.privacy4;
      TextView privacy4 = ViewBindings.findChildViewById(rootView, id);
      if (privacy4 == null) {
        break missingId;
      }

      id = R.id.refuse;
      TextView refuse = ViewBindings.findChildViewById(rootView, id);
      if (refuse == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind gets a view that is not a LinearLayout,
      // even if every id was found.
      return new DialogSessionPolicyLayoutBinding((LinearLayout) rootView, agree, privacy1,
          privacy2, privacy3, privacy4, refuse, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
