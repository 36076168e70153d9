// Stand-in for the android-pdf-viewer library's scroll handle type
// (com.github.barteksc.pdfviewer.scroll), which no registry serves: the app passes only null to
// PDFView.Configurator.scrollHandle, so the stand-in draws no handle and this type has no members.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
