/* Stand-in for the page-change listener of android-pdf-viewer (com.github.barteksc, not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
