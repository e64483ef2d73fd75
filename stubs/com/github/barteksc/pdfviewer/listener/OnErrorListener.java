/* Stand-in for the error listener of android-pdf-viewer (com.github.barteksc, not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
