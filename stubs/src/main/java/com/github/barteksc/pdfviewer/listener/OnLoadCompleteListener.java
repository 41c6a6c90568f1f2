/* Stand-in for the PDF viewer library (android-pdf-viewer, not served by any registry): only the members the app calls; pages are drawn with the platform PdfRenderer. */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
