// Stand-in for Pdf-Viewer (io.github.afreakyelf:Pdf-Viewer), served here only as 2.1.1 without
// the API the app calls: where a downloaded PDF would be saved.
package com.rajat.pdfviewer.util;

public enum saveTo {
    ASK_EVERYTIME
}
