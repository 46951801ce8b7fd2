// Stand-in for the PDF viewer library's OnPageChangeListener: told the current page (0-based) and
// the page count whenever the stand-in PDFView moves to a page.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
