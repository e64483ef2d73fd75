/* Stand-in for the load-complete listener of android-pdf-viewer (com.github.barteksc, not served). */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
