package syvono.syvono.Interface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import syvono.syvono.InsuranceFormActivity;

/**
 * Bridge exposed to JavaScript in a WebView.
 */
public class WebAppInterface {
    Context context;

    // Instantiate the interface and set the context
    public WebAppInterface(Context context) {
        this.context = context;
    }

    // Call this method from JavaScript
    @JavascriptInterface
    public void closeWebView() {
        // Closes only when the context is an InsuranceFormActivity; any other context makes this a
        // no-op.
        if (context instanceof InsuranceFormActivity) {
            ((InsuranceFormActivity) context).finish();
        }
    }
}
