// Stand-in for the PDF viewer library's OnErrorListener: told why the stand-in PDFView could not
// open a document.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
