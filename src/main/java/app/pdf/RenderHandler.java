/*
 * Renders PDF page regions into bitmaps on the handler's looper thread and hands them to the view
 * on its UI thread. requestRender queues a RenderTask as message 1. handleMessage runs renderPage,
 * then posts either a cache update plus invalidate or an error callback through pdfView.post.
 * renderPage opens each document page once under the shared PdfFile.lock, then draws the crop
 * region by mapping it onto an enlarged page rectangle.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.github.barteksc.pdfviewer.PDFView;

import exception.RenderException;
import listener.ErrorListener;
import listener.RenderListener;
import listener.ViewCallbacks;
import model.PageBitmap;

import java.util.ArrayList;
import java.util.Iterator;

public final class RenderHandler extends Handler {

    /**
     * cropRect is read as fractions of the page: renderPage multiplies its edges by the bitmap
     * size.
     */
    public final class RenderTask {

        public int pageIndex;
        public float width;
        public float height;
        public RectF cropRect;
        public boolean cacheable;
        public boolean useArgb8888;
        public boolean bestQuality;
        public int cacheSlot;

        /**
         * The argument order differs from requestRender, where pageIndex comes first. useArgb8888
         * starts false, so bitmaps are RGB_565 unless the field is set later.
         */
        public RenderTask(float width, float height, RectF cropRect, int pageIndex, boolean cacheable, int cacheSlot, boolean bestQuality) {
            this.pageIndex = pageIndex;
            this.width = width;
            this.height = height;
            this.cropRect = cropRect;
            this.cacheable = cacheable;
            this.cacheSlot = cacheSlot;
            this.useArgb8888 = false;
            this.bestQuality = bestQuality;
        }
    }

    /**
     * Scratch objects reused by every renderPage call; matrix is reset before each use.
     */
    public RectF mappedRect = new RectF();
    public PDFView pdfView;
    public Rect bounds = new Rect();
    public Matrix matrix = new Matrix();
    /**
     * While false, handleMessage recycles each rendered bitmap instead of delivering it.
     */
    public boolean postResult = false;

    public RenderHandler(Looper looper, PDFView pdfView) {
        super(looper);
        this.pdfView = pdfView;
    }

    public final void requestRender(int pageIndex, float width, float height, RectF cropRect, boolean cacheable, int cacheSlot, boolean bestQuality) {
        Message message = obtainMessage(1, new RenderTask(width, height, cropRect, pageIndex, cacheable, cacheSlot, bestQuality));
        sendMessage(message);
    }

    public final PageBitmap renderPage(RenderTask t) throws RenderException {
        int width;
        int height;

        PdfFile pdfFile = this.pdfView.h;
        int pageIndex = t.pageIndex;
        int documentPage = pdfFile.getPageIndex(pageIndex);
        if (documentPage >= 0) {
            // Each page is opened only once; a failed open is remembered as well
            synchronized (PdfFile.lock) {
                // A negative indexOfKey means no open was tried yet. Checking and storing under
                // the lock keeps two threads from opening the same page.
                if (pdfFile.openedPages.indexOfKey(documentPage) < 0) {
                    try {
                        pdfFile.pdfiumCore.openPage(pdfFile.pdfDocument, documentPage);
                        pdfFile.openedPages.put(documentPage, true);
                    } catch (Exception e) {
                        pdfFile.openedPages.put(documentPage, false);
                        throw new RenderException(pageIndex, e);
                    }
                }
            }
        }
        // Sizes round to whole pixels, so 0.4 becomes 0 and yields null rather than an empty
        // bitmap.
        width = Math.round(t.width);
        height = Math.round(t.height);
        if (width == 0 || height == 0) {
            return null;
        }
        if (!pdfFile.openedPages.get(pdfFile.getPageIndex(t.pageIndex), false)) {
            return null;
        }
        Bitmap bitmap;
        try {
            // createBitmap rejects negative sizes with IllegalArgumentException, which also ends
            // in null.
            bitmap = Bitmap.createBitmap(width, height, t.useArgb8888 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        } catch (IllegalArgumentException e) {
            return null;
        }
        RectF rectF = t.cropRect;
        matrix.reset();
        float widthF = (float) width;
        float heightF = (float) height;
        // Example: a 200x100 bitmap with cropRect (0.5, 0, 1, 0.5) translates by (-100, 0), then
        // scales by 2 and 2, so (0, 0, 200, 100) maps to (-200, 0, 200, 200). The page drawn at
        // 400x200 from x = -200 leaves its top-right quarter in the bitmap. The scale also doubles
        // the offset, which is why the translate uses the bitmap size.
        matrix.postTranslate(-rectF.left * widthF, (-rectF.top) * heightF);
        matrix.postScale(1.0F / rectF.width(), 1.0F / rectF.height());
        mappedRect.set(0.0F, 0.0F, widthF, heightF);
        matrix.mapRect(mappedRect);
        mappedRect.round(bounds);
        int renderedPage = pdfFile.getPageIndex(t.pageIndex);
        pdfFile.pdfiumCore.renderPageBitmap(pdfFile.pdfDocument, bitmap, renderedPage, bounds.left, bounds.top, bounds.width(), bounds.height(), t.bestQuality);
        return new PageBitmap(t.pageIndex, bitmap, t.cropRect, t.cacheable, t.cacheSlot);
    }

    @Override
    public final void handleMessage(Message message) {
        // message.what is not checked; every message sent to this handler must carry a RenderTask.
        final RenderTask task = (RenderTask) message.obj;

        try {
            // Null means nothing to draw: zero size, a failed open or a failed allocation.
            final PageBitmap page = this.renderPage(task);
            if (page != null) {
                if (postResult) {
                    // View.post moves the cache update and invalidate onto the UI thread.
                    pdfView.post(new Runnable() {
                        @Override
                        public final void run() {
                            PDFView view = pdfView;
                            // n is set to 3 as soon as it is seen at 2, so renderListener fires
                            // once for that state.
                            if (view.n == 2) {
                                view.n = 3;
                                ViewCallbacks callbacks = view.s;
                                int pagesCount = view.h.pagesCount;
                                RenderListener renderListener = callbacks.renderListener;
                                if (renderListener != null) {
                                    renderListener.onRender();
                                }
                            }
                            if (page.cacheable) {
                                CacheManager cache = view.e;
                                synchronized (cache.cachedList) {
                                    // At most 8 bitmaps are kept, the oldest go first
                                    while (cache.cachedList.size() >= 8) {
                                        ((PageBitmap) cache.cachedList.remove(0)).bitmap.recycle();
                                    }
                                    // A page equal to one already listed is dropped and its new
                                    // bitmap recycled, so the older entry stays. Eviction above
                                    // runs first, so the list holds at most 8 after the add.
                                    ArrayList list = cache.cachedList;
                                    Iterator iterator = list.iterator();
                                    while (true) {
                                        if (!iterator.hasNext()) {
                                            list.add(page);
                                            break;
                                        }
                                        if (((PageBitmap) iterator.next()).equals(page)) {
                                            page.bitmap.recycle();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                CacheManager cache = view.e;
                                synchronized (cache.queueLock) {
                                    // Making room and offering happen under one lock, so other
                                    // holders of queueLock see both steps or neither.
                                    cache.makeFreeSpace();
                                    cache.partQueue.offer(page);
                                }
                            }
                            view.invalidate();
                        }
                    });
                } else {
                    page.bitmap.recycle();
                }
            }
        } catch (final RenderException error) {
            // Render failures also go to the UI thread; onPageError runs only if an errorListener
            // is set.
            pdfView.post(new Runnable() {
                @Override
                public final void run() {
                    PDFView view = pdfView;
                    ViewCallbacks callbacks = view.s;
                    int pageIndex = error.page;
                    error.getCause();
                    ErrorListener errorListener = callbacks.errorListener;
                    boolean handled;
                    if (errorListener != null) {
                        errorListener.onPageError();
                        handled = true;
                    } else {
                        handled = false;
                    }
                    if (!handled) {
                        error.getCause();
                    }
                }
            });
        }
    }

}
