/*
 * Gives typed access to the order_layout_room_pdf_scaner layout, whose FrameLayout root is exposed
 * both through getRoot and as pdfRoot, and which holds a PDFView child. inflate builds the tree
 * and defers to bind. bind casts the root first, then requires the PDFView, and throws with its
 * resource name if it is absent.
 */
package com.elretix.record.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.barteksc.pdfviewer.PDFView;
import com.elretix.record.R;

public final class OrderLayoutRoomPdfScanerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout pdfRoot;

  @NonNull
  public final PDFView pdfView;

  private OrderLayoutRoomPdfScanerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout pdfRoot, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.pdfRoot = pdfRoot;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLayoutRoomPdfScanerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLayoutRoomPdfScanerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens below, and a true
    // attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.order_layout_room_pdf_scaner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast before any child lookup. A root that is not a FrameLayout fails with
   * ClassCastException even when pdfView is present.
   */
  @NonNull
  public static OrderLayoutRoomPdfScanerBinding bind(@NonNull View rootView) {
    // The root itself doubles as pdfRoot.
    FrameLayout pdfRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.pdfView;
      // Only pdfView is searched for, because pdfRoot is the root itself.
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      return new OrderLayoutRoomPdfScanerBinding((FrameLayout) rootView, pdfRoot, pdfView);
    }
    // Reached only when the PDFView lookup fails, so the message always names pdfView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
