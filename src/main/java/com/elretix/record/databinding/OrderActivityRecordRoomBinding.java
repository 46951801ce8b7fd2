/*
 * Binds the order_activity_record_room layout, exposing nineteen child views under a
 * ConstraintLayout root. They are two TXCloudVideoView surfaces, a RecyclerView, two FrameLayout
 * containers, an ImageView, an AppCompatButton, a plain View and eleven text views. Callers can
 * create the binding through either inflate overload or hand an existing tree to bind. All three
 * paths end in bind, which resolves the ids one by one. It either returns a fully populated
 * binding or throws naming the first id absent. The fields are final and set once, so a binding
 * describes one inflated tree for its whole life.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elretix.record.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class OrderActivityRecordRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so whatever element carries bottom_bg in the layout is accepted without a
   * narrowing cast.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flFullScreenContentContainer;

  @NonNull
  public final TextView ifTogether;

  @NonNull
  public final ImageView ivSwitchCamera;

  /**
   * Kept as TXCloudVideoView so a caller can use it as one directly; bind fails with
   * ClassCastException if the layout puts a different view type under main_video_view.
   */
  @NonNull
  public final TXCloudVideoView mainVideoView;

  @NonNull
  public final TXCloudVideoView rightTopVideoView;

  @NonNull
  public final TextView tvBottomLeftButton;

  @NonNull
  public final TextView tvBottomLeftMiddle;

  @NonNull
  public final TextView tvBottomRightButton;

  @NonNull
  public final TextView tvBottomRightButtonTow;

  /**
   * Unlike its neighbours this one is an AppCompatButton, so changing the layout element to a
   * plain TextView would break the assignment in bind.
   */
  @NonNull
  public final AppCompatButton tvBottomRightMiddle;

  @NonNull
  public final TextView tvLeftBottomText;

  @NonNull
  public final TextView tvMiddleBottomText;

  @NonNull
  public final TextView tvRePlay;

  @NonNull
  public final TextView tvRunTime;

  @NonNull
  public final TextView tvTopTagLeft;

  @NonNull
  public final TextView tvTopTagRight;

  /**
   * Being a RecyclerView, it shows nothing until a caller attaches an adapter and a layout
   * manager.
   */
  @NonNull
  public final RecyclerView videoViewContainer;

  /**
   * Private and reached only from bind, which has already confirmed that each of the nineteen
   * views is present.
   */
  private OrderActivityRecordRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBg, @NonNull FrameLayout flContentContainer,
      @NonNull FrameLayout flFullScreenContentContainer, @NonNull TextView ifTogether,
      @NonNull ImageView ivSwitchCamera, @NonNull TXCloudVideoView mainVideoView,
      @NonNull TXCloudVideoView rightTopVideoView, @NonNull TextView tvBottomLeftButton,
      @NonNull TextView tvBottomLeftMiddle, @NonNull TextView tvBottomRightButton,
      @NonNull TextView tvBottomRightButtonTow, @NonNull AppCompatButton tvBottomRightMiddle,
      @NonNull TextView tvLeftBottomText, @NonNull TextView tvMiddleBottomText,
      @NonNull TextView tvRePlay, @NonNull TextView tvRunTime, @NonNull TextView tvTopTagLeft,
      @NonNull TextView tvTopTagRight, @NonNull RecyclerView videoViewContainer) {
    // Plain assignments in parameter order; none of these fields changes afterwards.
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.flContentContainer = flContentContainer;
    this.flFullScreenContentContainer = flFullScreenContentContainer;
    this.ifTogether = ifTogether;
    this.ivSwitchCamera = ivSwitchCamera;
    this.mainVideoView = mainVideoView;
    this.rightTopVideoView = rightTopVideoView;
    this.tvBottomLeftButton = tvBottomLeftButton;
    this.tvBottomLeftMiddle = tvBottomLeftMiddle;
    this.tvBottomRightButton = tvBottomRightButton;
    this.tvBottomRightButtonTow = tvBottomRightButtonTow;
    this.tvBottomRightMiddle = tvBottomRightMiddle;
    this.tvLeftBottomText = tvLeftBottomText;
    this.tvMiddleBottomText = tvMiddleBottomText;
    this.tvRePlay = tvRePlay;
    this.tvRunTime = tvRunTime;
    this.tvTopTagLeft = tvTopTagLeft;
    this.tvTopTagRight = tvTopTagRight;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root exactly as bind received it, already cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static OrderActivityRecordRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller decides where the root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderActivityRecordRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, because LayoutInflater would otherwise return parent
    // instead of the layout's root, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.order_activity_record_room, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null for addView to
      // run.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderActivityRecordRoomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first null. With both tv_re_play and
    // video_view_container absent, id equals R.id.tv_re_play at the break and the later id is
    // never checked.
    missingId: {
      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.fl_content_container;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.fl_full_screen_content_container;
      FrameLayout flFullScreenContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFullScreenContentContainer == null) {
        break missingId;
      }

      id = R.id.if_together;
      TextView ifTogether = ViewBindings.findChildViewById(rootView, id);
      if (ifTogether == null) {
        break missingId;
      }

      id = R.id.iv_switch_camera;
      ImageView ivSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchCamera == null) {
        break missingId;
      }

      id = R.id.main_video_view;
      // findChildViewById is generic, so the cast to TXCloudVideoView happens on this assignment;
      // a mismatched type throws here instead of breaking out.
      TXCloudVideoView mainVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoView == null) {
        break missingId;
      }

      id = R.id.right_top_video_view;
      TXCloudVideoView rightTopVideoView = ViewBindings.findChildViewById(rootView, id);
      if (rightTopVideoView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_left_button;
      TextView tvBottomLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeftButton == null) {
        break missingId;
      }

      id = R.id.tv_bottom_left_middle;
      TextView tvBottomLeftMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLeftMiddle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_right_button;
      TextView tvBottomRightButton = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightButton == null) {
        break missingId;
      }

      id = R.id.tv_bottom_right_button_tow;
      TextView tvBottomRightButtonTow = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightButtonTow == null) {
        break missingId;
      }

      id = R.id.tv_bottom_right_middle;
      AppCompatButton tvBottomRightMiddle = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomRightMiddle == null) {
        break missingId;
      }

      id = R.id.tv_left_bottom_text;
      TextView tvLeftBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftBottomText == null) {
        break missingId;
      }

      id = R.id.tv_middle_bottom_text;
      TextView tvMiddleBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleBottomText == null) {
        break missingId;
      }

      id = R.id.tv_re_play;
      TextView tvRePlay = ViewBindings.findChildViewById(rootView, id);
      if (tvRePlay == null) {
        break missingId;
      }

      id = R.id.tv_run_time;
      TextView tvRunTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRunTime == null) {
        break missingId;
      }

      id = R.id.tv_top_tag_left;
      TextView tvTopTagLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTagLeft == null) {
        break missingId;
      }

      id = R.id.tv_top_tag_right;
      TextView tvTopTagRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTagRight == null) {
        break missingId;
      }

      id = R.id.video_view_container;
      RecyclerView videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // Only reached when all nineteen lookups succeeded, and the root itself must be a
      // ConstraintLayout or this cast throws.
      return new OrderActivityRecordRoomBinding((ConstraintLayout) rootView, bottomBg,
          flContentContainer, flFullScreenContentContainer, ifTogether, ivSwitchCamera,
          mainVideoView, rightTopVideoView, tvBottomLeftButton, tvBottomLeftMiddle,
          tvBottomRightButton, tvBottomRightButtonTow, tvBottomRightMiddle, tvLeftBottomText,
          tvMiddleBottomText, tvRePlay, tvRunTime, tvTopTagLeft, tvTopTagRight,
          videoViewContainer);
    }
    // id still holds the value assigned just before the failing lookup, which getResourceName
    // converts to a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
