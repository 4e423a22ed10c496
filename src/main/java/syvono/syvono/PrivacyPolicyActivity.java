/*
 * Shows one of three legal pages in a WebView under a matching header, choosing the page from an
 * intent extra. While the page loads, injected scripts hide the site's header and footer and pad
 * the body, and the WebView is made visible afterwards. Every navigation passes through
 * handleNavigation: the first load of the chosen page stays in place, mailto, tel, sms and intent
 * links go to other apps, and user-tapped http(s) links open in an external browser. Pop-up
 * windows are caught by a throwaway WebView that only forwards their URL into the same gate.
 */
package syvono.syvono;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Locale;

/**
 * Shows Terms / Privacy / Cookies inside a full-screen WebView.
 *
 * Usage:
 *     Intent i = new Intent(ctx, PrivacyPolicyActivity.class);
 *     i.putExtra("page_type", "terms-and-conditions");   // or "privacy-policy" / "cookies-policy"
 * If no extra is supplied we default to privacy-policy.
 */
public class PrivacyPolicyActivity extends AppCompatActivity implements View.OnClickListener {

    // ------------------------------------------------------------------
    //  CONSTANTS
    // ------------------------------------------------------------------
    private static final String PRIVACY_URL  = "https://site.example/privacy-policy";
    private static final String TERMS_URL    = "https://site.example/terms-and-conditions";
    private static final String COOKIES_URL  = "https://site.example/cookies-policy";

    private static final String TITLE_PRIVACY  = "Privacy Policy";
    private static final String TITLE_TERMS    = "Terms & Conditions";
    private static final String TITLE_COOKIES  = "Cookies Policy";

    // ------------------------------------------------------------------
    //  FIELDS
    // ------------------------------------------------------------------
    private ImageButton privacyPolicy;
    private TextView    headerTitle;
    private WebView     webView;

    /**
     * Once this is true, even the initial URL follows the normal rules, so a later tap on a link
     * back to it opens externally.
     */
    private boolean     initialPageVisible = false;   // lets first page load
    /**
     * Compared by exact string equality, so a redirect to a different URL string is handled by the
     * normal rules rather than step 1 of the gate.
     */
    private String      initialUrl;                   // the URL we load first

    // ------------------------------------------------------------------
    //  LIFECYCLE
    // ------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_privacy_policy_v2);

        // edge-to-edge inset handling
        final View rootView = findViewById(R.id.mainLayout);
        // Edge-to-edge draws content under the system bars, so the root is padded by their insets;
        // returning CONSUMED stops child views from applying them again.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            Insets sb = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(sb.left, sb.top, sb.right, sb.bottom);
            return WindowInsetsCompat.CONSUMED;
        });

        privacyPolicy = findViewById(R.id.closePrivacy);
        privacyPolicy.setOnClickListener(this);

        headerTitle = findViewById(R.id.headerTitle);
        webView     = findViewById(R.id.privacyWebView);

        setUpWebView();
    }

    // ------------------------------------------------------------------
    //  HELPERS  – URL & TITLE LOOK-UPS
    // ------------------------------------------------------------------

    private String resolveRequestedPageFromIntent() {
        // Returns null when the extra is absent, which both mappers treat as the privacy page.
        if (getIntent() != null) {
            return getIntent().getStringExtra("page_type");
        }
        return null;
    }

    /**
     * Matching ignores surrounding spaces and case, e.g. " Cookies-Policy " gives the cookies URL;
     * null and any unknown value give the privacy URL. mapPageToTitle uses the same keys, so the
     * header always matches the loaded page.
     */
    private String mapPageToUrl(String page) {
        if (page == null) return PRIVACY_URL;

        switch (page.trim().toLowerCase(Locale.US)) {
            case "terms-and-conditions": return TERMS_URL;
            case "cookies-policy":       return COOKIES_URL;
            case "privacy-policy":
            default:                     return PRIVACY_URL;
        }
    }

    private String mapPageToTitle(String page) {
        if (page == null) return TITLE_PRIVACY;

        switch (page.trim().toLowerCase(Locale.US)) {
            case "terms-and-conditions": return TITLE_TERMS;
            case "cookies-policy":       return TITLE_COOKIES;
            case "privacy-policy":
            default:                     return TITLE_PRIVACY;
        }
    }

    // ------------------------------------------------------------------
    //  WEBVIEW SETUP
    // ------------------------------------------------------------------

    private void setUpWebView() {

        WebSettings settings = webView.getSettings();
        // JavaScript is needed for the injected scripts. Multiple-window support routes
        // target=_blank and window.open to onCreateWindow instead of loading in the current view.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {

            // Runs when a page first becomes visible, so the style goes in as early as possible to
            // hide header and footer before they show; it also marks the initial page as visible
            // once its URL has committed.
            @Override public void onPageCommitVisible(WebView view, String url) {
                injectEarlyCSS(view);
                if (initialUrl != null && initialUrl.equals(url) && !initialPageVisible) {
                    initialPageVisible = true; // let first load proceed
                }
            }

            // Runs for every finished page, including later in-place navigations, so each one is
            // padded and shown.
            @Override public void onPageFinished(WebView view, String url) {
                tidyUpAndShow(view);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Newer callback: the request itself reports whether it is the main frame and
                // whether a user gesture started it.
                Uri uri = request.getUrl();
                return handleNavigation(view, uri,
                        request.isForMainFrame(),
                        request.hasGesture());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
                // Older callback without request details: the main frame is assumed, and a user
                // gesture is inferred from the last hit test being a link, image link, email or
                // phone target.
                Uri uri = Uri.parse(urlString);
                WebView.HitTestResult hit = view.getHitTestResult();
                boolean userInitiated = hit != null && (
                        hit.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE ||
                                hit.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE ||
                                hit.getType() == WebView.HitTestResult.EMAIL_TYPE ||
                                hit.getType() == WebView.HitTestResult.PHONE_TYPE);

                return handleNavigation(view, uri, /*mainFrame*/ true, userInitiated);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // The popup WebView is never attached to a layout; it exists only to receive the
                // popup's first navigation, which is redirected into the main webView.
                WebView tempWebView = new WebView(view.getContext());
                tempWebView.getSettings().setJavaScriptEnabled(true);

                tempWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        Uri uri = request.getUrl();
                        // The gate is given the main webView, and this method returns true in
                        // every case, so the popup itself never loads anything; URLs the gate
                        // leaves alone are loaded in the main view.
                        if (!handleNavigation(webView, uri, /*mainFrame*/ true, /*userGesture*/ true)) {
                            webView.loadUrl(uri.toString()); // load in main if not handled externally
                        }
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Uri uri = Uri.parse(url);
                        if (!handleNavigation(webView, uri, /*mainFrame*/ true, /*userGesture*/ true)) {
                            webView.loadUrl(url);
                        }
                        return true;
                    }
                });

                // Handing the popup WebView back through the transport message completes window
                // creation, and returning true tells WebView that a window was created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(tempWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        // ---------------------------- initial load -----------------------------
        String reqPage  = resolveRequestedPageFromIntent();
        String url      = mapPageToUrl(reqPage);
        String title    = mapPageToTitle(reqPage);

        headerTitle.setText(title);
        // Set before loadUrl so that any override check for the first load matches step 1 of the
        // gate.
        initialUrl = url;
        webView.loadUrl(url);

        // report scroll-to-bottom
        watchBottom(webView);
    }

    // ------------------------------------------------------------------
    //  NAVIGATION GATE
    // ------------------------------------------------------------------
    /**
     * @return true → we handled it and WebView should NOT load
     *         false → let WebView load internally
     */
    private boolean handleNavigation(WebView view, Uri uri,
                                     boolean isMainFrame, boolean userGesture) {
        // Steps run in order and the first match wins; step 1 comes first so the requested page
        // loads in place until it has become visible.
        if (uri == null) return false;

        String scheme = uri.getScheme();
        String urlStr = uri.toString();

        /* 1. If it is the first page and it has not become visible yet, load internally */
        if (isMainFrame && !initialPageVisible && initialUrl != null && initialUrl.equals(urlStr)) {
            return false; // allow
        }

        // Any exception in steps 2 to 5, such as ActivityNotFoundException when no app accepts the
        // intent or URISyntaxException from parseUri, shows a toast and still blocks the WebView
        // load.
        try {
            /* 2. mailto: */
            if ("mailto".equalsIgnoreCase(scheme)) {
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(Intent.createChooser(i, "Send email"));
                return true;
            }

            /* 3. tel: */
            if ("tel".equalsIgnoreCase(scheme)) {
                Intent i = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(i);
                return true;
            }

            /* 4. SMS */
            if ("sms".equalsIgnoreCase(scheme) || "smsto".equalsIgnoreCase(scheme)) {
                Intent i = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(i);
                return true;
            }

            /* 5. intent:// deep links */
            if (urlStr.startsWith("intent:")) {
                // The parsed link is reduced to a browsable implicit intent: clearing the
                // component and selector stops it from naming a specific activity, and
                // CATEGORY_BROWSABLE limits it to activities that accept web links.
                Intent intentLink = Intent.parseUri(urlStr, Intent.URI_INTENT_SCHEME);
                intentLink.addCategory(Intent.CATEGORY_BROWSABLE);
                intentLink.setComponent(null);
                intentLink.setSelector(null);
                try {
                    startActivity(intentLink);
                } catch (ActivityNotFoundException e) {
                    // fallback to Play Store if available
                    String pkg = intentLink.getPackage();
                    // The store fallback runs only when the intent names a package; otherwise the
                    // link is consumed without any action.
                    if (pkg != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + pkg)));
                    }
                }
                return true;
            }
        } catch (Exception ignore) {
            Toast.makeText(this, "No app found to handle this link.", Toast.LENGTH_SHORT).show();
            return true;
        }

        /* 6. If non-HTTP/s scheme that’s still not handled above, just bail */
        if (!isMainFrame || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;  // do nothing; WebView may ignore
        }

        /* 7. link-ish & user gesture → open externally */
        if (userGesture) {
            openExternalBrowser(uri);
            return true;
        }

        /* 8. Otherwise let WebView load it in-place */
        return false;
    }

    private void openExternalBrowser(Uri uri) {
        Intent browse = new Intent(Intent.ACTION_VIEW, uri);
        browse.addCategory(Intent.CATEGORY_BROWSABLE);

        // Wrapping the intent in a chooser shows a picker every time instead of going straight to
        // a default browser.
        startActivity(Intent.createChooser(browse, "Open link in browser"));
    }

    // ------------------------------------------------------------------
    //  UI CLEAN-UP INJECTION
    // ------------------------------------------------------------------
    private void injectEarlyCSS(WebView view) {
        // The CSS sits inside a single-quoted JavaScript string, so any rule added here must not
        // contain a single quote; the script expects document.head to exist when the page commits.
        final String css =
                "(function(){" +
                        "  var s=document.createElement('style');" +
                        "  s.appendChild(document.createTextNode('" +
                        "header,footer{display:none!important;}" +
                        ".container{padding-top:0!important; margin-top:0!important;}" +
                        "#logo img{width:100%!important;padding-top:20px!important;}" +
                        "'));" +
                        "  document.head.appendChild(s);" +
                        "})();";
        view.evaluateJavascript(css, null);
    }

    private void tidyUpAndShow(WebView view) {
        String css =
                "(function(){" +
                        "  document.body.style.padding='16px';" +
                        "})();";
        // The WebView is made visible from the script callback, after the padding has been
        // applied.
        view.evaluateJavascript(css, v -> webView.setVisibility(View.VISIBLE));
    }


    // ------------------------------------------------------------------
    //  SCROLL-TO-BOTTOM WATCHER
    // ------------------------------------------------------------------
    private void watchBottom(WebView view) {
        // For example, on a screen with density 2.0, 24 dp becomes 48 px.
        int threshold = dpToPx(24); // 24 dp from bottom counts as “bottom”
        view.setOnScrollChangeListener((v, scrollX, scrollY,
                                        oldScrollX, oldScrollY) -> {
            // getContentHeight is in CSS pixels, so it is multiplied by the scale to compare with
            // the view height and scroll offset in view pixels.
            float contentBottom =
                    view.getContentHeight() * view.getScale();
            float viewportBottom = view.getHeight() + view.getScrollY();
            // Fires on every scroll event while within the threshold of the end, not just once per
            // visit.
            if (viewportBottom + threshold >= contentBottom) {
                onReachedBottom();
            }
        });
    }

    private int dpToPx(int dp) {
        float d = getResources().getDisplayMetrics().density;
        return Math.round(dp * d);
    }

    private void onReachedBottom() {
        System.out.println("Reached bottom");
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return false;
    }

    // close button
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.closePrivacy)
            finish();
    }
}
