/*
 * Gives typed access to the order_activity_face_identify layout under a ConstraintLayout root: a
 * main image, three more images each with a text view, the text views strOne and strTwo, and
 * sureButton. Both inflate overloads build the tree from the layout and pass it to bind. bind
 * resolves every child by id in a fixed order. It either returns a binding holding all of them or
 * throws naming the first id it could not find.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;

public final class OrderActivityFaceIdentifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView imageFourStr;

  @NonNull
  public final ImageView imageMain;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final TextView imageThreeStr;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView imageTwoStr;

  @NonNull
  public final TextView strOne;

  @NonNull
  public final TextView strTwo;

  @NonNull
  public final TextView sureButton;

  /**
   * Only bind calls this, and only after checking every argument for null.
   */
  private OrderActivityFaceIdentifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageFour, @NonNull TextView imageFourStr, @NonNull ImageView imageMain,
      @NonNull ImageView imageThree, @NonNull TextView imageThreeStr, @NonNull ImageView imageTwo,
      @NonNull TextView imageTwoStr, @NonNull TextView strOne, @NonNull TextView strTwo,
      @NonNull TextView sureButton) {
    this.rootView = rootView;
    this.imageFour = imageFour;
    this.imageFourStr = imageFourStr;
    this.imageMain = imageMain;
    this.imageThree = imageThree;
    this.imageThreeStr = imageThreeStr;
    this.imageTwo = imageTwo;
    this.imageTwoStr = imageTwoStr;
    this.strOne = strOne;
    this.strTwo = strTwo;
    this.sureButton = sureButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderActivityFaceIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityFaceIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout params here. Attaching is done by addView below,
    // so bind always receives the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.order_activity_face_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityFaceIdentifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks follow field order. If imageMain and sureButton were both absent, id would be
    // R.id.imageMain when the break happens, so only that name reaches the exception.
    missingId: {
      id = R.id.imageFour;
      // Each lookup assigns to a typed local, so if the view under this id were not an ImageView
      // the assignment would throw ClassCastException rather than yield null.
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFourStr;
      TextView imageFourStr = ViewBindings.findChildViewById(rootView, id);
      if (imageFourStr == null) {
        break missingId;
      }

      id = R.id.imageMain;
      ImageView imageMain = ViewBindings.findChildViewById(rootView, id);
      if (imageMain == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageThreeStr;
      TextView imageThreeStr = ViewBindings.findChildViewById(rootView, id);
      if (imageThreeStr == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.imageTwoStr;
      TextView imageTwoStr = ViewBindings.findChildViewById(rootView, id);
      if (imageTwoStr == null) {
        break missingId;
      }

      id = R.id.strOne;
      TextView strOne = ViewBindings.findChildViewById(rootView, id);
      if (strOne == null) {
        break missingId;
      }

      id = R.id.strTwo;
      TextView strTwo = ViewBindings.findChildViewById(rootView, id);
      if (strTwo == null) {
        break missingId;
      }

      id = R.id.sureButton;
      TextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new OrderActivityFaceIdentifyBinding((ConstraintLayout) rootView, imageFour,
          imageFourStr, imageMain, imageThree, imageThreeStr, imageTwo, imageTwoStr, strOne, strTwo,
          sureButton);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
