// Stand-in for Pdf-Viewer (io.github.afreakyelf:Pdf-Viewer), served here only as 2.1.1 without
// the API the app calls: how the viewer's title line is laid out.
package com.rajat.pdfviewer.util;

public enum ToolbarTitleBehavior {
    MULTI_LINE_ELLIPSIS
}
