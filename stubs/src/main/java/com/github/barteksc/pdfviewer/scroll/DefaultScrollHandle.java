/* Stand-in for the PDF viewer library (android-pdf-viewer, not served by any registry): only the members the app calls; pages are drawn with the platform PdfRenderer. */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;

/** Keeps the page the viewer shows (1-based), as the page number a handle would display. */
public class DefaultScrollHandle implements ScrollHandle {
    private int pageNum;

    /**
     * The context goes unused; the library's handle is a view built from it.
     */
    public DefaultScrollHandle(Context context) {
    }

    @Override
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageNum() {
        return pageNum;
    }
}
