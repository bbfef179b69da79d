// Stands in for the PDF viewer library's OnPageChangeListener (a renderer whose real library
// renders through Android-only native code, not loadable on a JVM).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
