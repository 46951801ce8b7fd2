// Stand-in for the PDF viewer library's PDFView: a plain RelativeLayout that opens the file with
// PDFBox to learn its page count and keeps a current page; pages are not drawn. load() reads the
// file on a background thread, then on the main thread reports onLoad(pageCount) and
// onPageChange(0, pageCount), or onError for a missing file or one that is not a PDF. jumpTo and
// setPositionOffset move the current page and report onPageChange.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFView extends RelativeLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Counts loads, so that the result of an outdated load is dropped. */
    private int loadGeneration;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(true);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /** Moves to page (clamped to the document) and reports it; ignored until a document is loaded. */
    public void jumpTo(int page) {
        if (pageCount <= 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    /** Moves to the page at this fraction (0 = first page, 1 = last page) of the document. */
    public void setPositionOffset(float progress) {
        if (pageCount <= 0) {
            return;
        }
        float clamped = Math.max(0f, Math.min(1f, progress));
        jumpTo(Math.round(clamped * (pageCount - 1)));
    }

    /** Settings of one load, chained from fromFile and ended by load(). */
    public class Configurator {
        private final File file;
        private OnPageChangeListener onPageChange;
        private OnErrorListener onError;
        private OnLoadCompleteListener onLoad;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            // pages are not drawn
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public void load() {
            final int generation = ++loadGeneration;
            pageCount = 0;
            currentPage = 0;
            pageChangeListener = null;
            Thread reader = new Thread(() -> {
                int pages = 0;
                Throwable failure = null;
                try {
                    if (file == null || !file.isFile()) {
                        throw new FileNotFoundException(String.valueOf(file));
                    }
                    try (PDDocument document = PDDocument.load(file)) {
                        pages = document.getNumberOfPages();
                    }
                } catch (Throwable t) {
                    failure = t;
                }
                final int count = pages;
                final Throwable error = failure;
                mainHandler.post(() -> finishLoad(generation, count, error));
            }, "pdfview-standin-load");
            reader.setDaemon(true);
            reader.start();
        }

        private void finishLoad(int generation, int count, Throwable error) {
            if (generation != loadGeneration) {
                return;
            }
            if (error != null) {
                if (onError != null) {
                    onError.onError(error);
                }
                return;
            }
            pageCount = count;
            currentPage = 0;
            pageChangeListener = onPageChange;
            if (onLoad != null) {
                onLoad.loadComplete(count);
            }
            if (pageChangeListener != null && count > 0) {
                pageChangeListener.onPageChanged(0, count);
            }
        }
    }
}
