/*
 * Binds the order_fragment_work_pool layout: a LinearLayout root holding a FrameLayout, a TextView
 * and an EditText, each required. The inflate overloads create the tree and delegate to bind,
 * which resolves the three children by id. bind throws naming the first one absent; otherwise it
 * returns an object exposing them as fields and the root via getRoot.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderFragmentWorkPoolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView searchButton;

  @NonNull
  public final EditText tvSearch;

  private OrderFragmentWorkPoolBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout content,
      @NonNull TextView searchButton, @NonNull EditText tvSearch) {
    this.rootView = rootView;
    this.content = content;
    this.searchButton = searchButton;
    this.tvSearch = tvSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderFragmentWorkPoolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderFragmentWorkPoolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_fragment_work_pool, parent, false);
    // Adding after inflation, instead of letting the inflater attach, keeps root as the layout's
    // own LinearLayout so the cast in bind holds. attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderFragmentWorkPoolBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go content, search_button, tv_search. The first null result breaks out with id still
    // holding that view's id, so later views are not searched.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.search_button;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.tv_search;
      EditText tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      return new OrderFragmentWorkPoolBinding((LinearLayout) rootView, content, searchButton,
          tvSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
