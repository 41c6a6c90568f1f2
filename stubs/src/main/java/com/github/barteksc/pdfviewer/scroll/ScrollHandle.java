/* Stand-in for the PDF viewer library (android-pdf-viewer, not served by any registry): only the members the app calls; pages are drawn with the platform PdfRenderer. */
package com.github.barteksc.pdfviewer.scroll;

/** Shows where the viewer stands in the document. */
public interface ScrollHandle {
    /**
     * The library's ScrollHandle also declares layout, scroll and show or hide methods; this stub
     * keeps only setPageNum.
     */
    void setPageNum(int pageNum);
}
