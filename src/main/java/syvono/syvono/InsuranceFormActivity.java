/*
 * Opens the page named by the "insurance_url" extra in a WebView built in code, with JavaScript
 * and DOM storage on. A loading view covers the screen until a page finishes loading. A main-frame
 * 404 or a load error on the current page switches to a bundled error page, and the page's scripts
 * can call WebAppInterface as AndroidInterface.
 */
package syvono.syvono;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import syvono.syvono.Interface.WebAppInterface;

public class InsuranceFormActivity extends AppCompatActivity {
    private WebView insuranceWebView;
    private LinearLayout prevNotif;
    private View loadingView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        setContentView(R.layout.activity_insurance_form);
        View root = findViewById(R.id.mainLayout);
        // Bottom padding takes the larger of the navigation bar and keyboard heights, e.g. 48 and
        // 300 give 300, so the form stays above the keyboard.
        ViewCompat.setOnApplyWindowInsetsListener(root, (view, insets) -> {

            Insets sysBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets ime = insets.getInsets(WindowInsetsCompat.Type.ime());

            int extraBottom = Math.max(sysBars.bottom, ime.bottom);
            view.setPadding(sysBars.left, sysBars.top, sysBars.right, extraBottom);
            return WindowInsetsCompat.CONSUMED;
        });
        prevNotif = findViewById(R.id.backButton);
        prevNotif.setOnClickListener(l -> finish());

        ViewStub loadingStub = findViewById(R.id.loading_stub);
        loadingView = loadingStub.inflate();

        FrameLayout container = findViewById(R.id.webview_container);

        insuranceWebView = new WebView(this);
        container.addView(insuranceWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Hidden until onPageFinished, but still laid out, so a half-drawn page never shows under
        // the loading view.
        insuranceWebView.setVisibility(View.INVISIBLE);

        WebView.setWebContentsDebuggingEnabled(true);

        WebSettings webSettings = insuranceWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        insuranceWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // Only main-frame 404s swap in the error page; failed images or scripts are
                // ignored.
                if (request.isForMainFrame() && errorResponse.getStatusCode() == 404) {
                    view.loadUrl("file:///android_asset/error_404.html");
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Reacts only when the failing URL is the page being shown, not one of its
                // sub-resources.
                if (failingUrl.equals(view.getUrl())) {
                    view.loadUrl("file:///android_asset/error_network.html");
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Also runs after an error page loads, so the loading view never stays up.
                loadingView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
        });

        insuranceWebView.setWebChromeClient(new WebChromeClient());
        // Page scripts reach this object under the name AndroidInterface, which works only because
        // JavaScript is enabled above.
        insuranceWebView.addJavascriptInterface(new WebAppInterface(this), "AndroidInterface");


        String url = getIntent().getStringExtra("insurance_url");
        insuranceWebView.loadUrl(url);

    }
}
