// Stand-in for Pdf-Viewer (io.github.afreakyelf:Pdf-Viewer), served here only as 2.1.1 without
// the API the app calls: whether a downloaded PDF is kept (only "not kept" is used).
package com.rajat.pdfviewer.util;

public enum CacheStrategy {
    DISABLE_CACHE
}
