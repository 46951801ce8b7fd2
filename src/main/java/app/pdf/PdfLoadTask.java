/*
 * Opens a PDF file through PdfiumCore on a background thread and applies the outcome to a PDFView
 * on the main thread. doInBackground builds a PdfFile into result and returns any Throwable it
 * caught; onPostExecute then either resets the view and passes the error to the error listener, or
 * installs the file and reports its page count to the page listener. The view is held weakly, so
 * if it has been collected the post step does nothing.
 */
package app.pdf;

import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;

import com.github.barteksc.pdfviewer.PDFView;
import com.elretix.record.order.ui.activity.FaceVerifyResultListener;
import com.elretix.record.order.ui.activity.RecordRoomActivity;
import com.elretix.record.order.viewmodel.RecordRoomResponseFunction;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import listener.ErrorCallback;
import listener.PageCallback;
import listener.ViewCallbacks;
import scroll.ScrollAnimator;
import source.PdfSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class PdfLoadTask extends AsyncTask {
    /**
     * Set by onCancelled and checked before a successful result is installed.
     */
    public boolean cancelled = false;
    public PdfFile result;
    public String password = null;
    public PdfiumCore pdfiumCore;
    public int[] pageNumbers = null;
    public PdfSource source;
    public WeakReference<PDFView> viewRef;

    public PdfLoadTask(PdfSource pdfSource, PDFView pDFView, PdfiumCore pdfiumCore) {
        this.source = pdfSource;
        this.viewRef = new WeakReference<>(pDFView);
        this.pdfiumCore = pdfiumCore;
    }

    // Opens the document off the main thread; yields the failure, or null on success.
    @Override
    public final Object doInBackground(Object[] params) {
        Throwable th;
        try {
            PDFView pdfView = this.viewRef.get();
            if (pdfView != null) {
                pdfView.getContext();
                // The file is opened read-only from source.path with the optional password; any
                // open or parse failure becomes the task's return value.
                PdfDocument document = this.pdfiumCore.newDocument(ParcelFileDescriptor.open(this.source.path, ParcelFileDescriptor.MODE_READ_ONLY), this.password);
                // Size is the view's current width and height, which are 0 if the view has not
                // been laid out yet.
                this.result = new PdfFile(this.pdfiumCore, document, pdfView.getPageFitPolicy(), new Size(pdfView.getWidth(), pdfView.getHeight()), this.pageNumbers, pdfView.x, pdfView.getSpacingPx(), pdfView.J, pdfView.v);
                return null;
            }
            // A collected view is turned into an error, because a null return means success.
            throw new NullPointerException("pdfView == null");
        } catch (Throwable th2) {
            th = th2;
        }
        return th;
    }

    @Override
    public final void onCancelled() {
        this.cancelled = true;
    }

    @Override
    public final void onPostExecute(Object obj) {
        // Null here means success, since doInBackground returns only a caught Throwable or null.
        Throwable th = (Throwable) obj;
        PDFView pdfView = this.viewRef.get();
        if (pdfView != null) {
            if (th != null) {
                pdfView.n = 4;
                // The callback is captured before pdfView.s() and invalidate() run, and invoked after
                // them.
                ErrorCallback errorCallback = pdfView.s.errorCallback;
                pdfView.s();
                pdfView.invalidate();
                if (errorCallback != null) {
                    // The registered error callback is cast to FaceVerifyResultListener; its
                    // activity and items travel with the error to RecordRoomActivity.
                    FaceVerifyResultListener listener = (FaceVerifyResultListener) errorCallback;
                    RecordRoomActivity.onPdfLoadError((RecordRoomActivity) listener.activity, (ArrayList) listener.items, th);
                }
            } else if (!this.cancelled) {
                PdfFile pdfFile = this.result;
                pdfView.n = 2;
                pdfView.h = pdfFile;
                if (!pdfView.p.isAlive()) {
                    pdfView.p.start();
                }
                pdfView.q = new RenderHandler(pdfView.p.getLooper(), pdfView);
                pdfView.q.postResult = true;
                ScrollAnimator scrollAnimator = pdfView.D;
                if (scrollAnimator != null) {
                    scrollAnimator.setup();
                    pdfView.E = true;
                }
                pdfView.g.h = true;
                ViewCallbacks callbacks = pdfView.s;
                int pageCount = this.result.pageCount;
                PageCallback pageCallback = callbacks.pageCallback;
                if (pageCallback != null) {
                    // The page callback is cast to RecordRoomResponseFunction, and its activity
                    // and items are forwarded with the page count taken from the loaded file.
                    RecordRoomResponseFunction function = (RecordRoomResponseFunction) pageCallback;
                    RecordRoomActivity.onPdfLoadComplete((RecordRoomActivity) function.activity, (ArrayList) function.items, pageCount);
                }
                pdfView.m(pdfView.w);
            }
        }
    }
}
