/*
 * Hosts the trading web app in one WebView and routes Android VIEW intents into it. onCreate wires
 * the views and configures the WebView through setupWebView. It then either restores saved WebView
 * state or loads the URL from resolveDeepLink, falling back to the /app page. setupWebView
 * installs two JavaScript message bridges: a theme bridge that receives the page background color,
 * and a native bridge. The native bridge's attribution listener sits in the shared
 * AdTraceState.listeners list, so it is removed again when the bridge is replaced and in
 * onDestroy. handleAttribution passes links with adtrace_ query keys to the AdTrace SDK.
 */
package com.ralretro.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import io.adtrace.sdk.AdTrace;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

import unnamed.AdTraceState;
import unnamed.AppInitializer;
import unnamed.AttributionListener;
import unnamed.BaseActivity;
import unnamed.BridgeListener;
import unnamed.BrowserViewClient;
import unnamed.ChromeClient;
import unnamed.DebugLog;
import unnamed.EnabledChangedCallback;
import unnamed.ErrorResult;
import unnamed.FileDecoder;
import unnamed.NavigationState;
import unnamed.NoOpListener;
import unnamed.ProviderWrapper;
import unnamed.RetryClickListener;
import unnamed.StatusBarTheme;
import unnamed.StringUtils;
import unnamed.ViewInsets;
import unnamed.WebUtils;
import unnamed.WebViewFeatures;

public final class MainActivity extends BaseActivity {

    /**
     * Hosts accepted by isAllowedHost; the host is lower-cased before lookup, so entries must stay
     * lower-case.
     */
    public static final Set allowedHosts = DebugLog.toSet(new String[]{"tradeapp.example", "www.tradeapp.example"});
    public static final Set allowedSchemes = DebugLog.toSet(new String[]{"http", "https"});
    /**
     * Exact origins allowed to post to the RalretroNative bridge; unlike themeOrigins, no
     * subdomain rule is included.
     */
    public static final Set bridgeOrigins = DebugLog.toSet(new String[]{"https://tradeapp.example", "https://www.tradeapp.example"});
    /**
     * Origins for the theme bridge and its document-start script; the wildcard rule also admits
     * subdomains.
     */
    public static final Set themeOrigins = DebugLog.toSet(new String[]{"https://tradeapp.example", "https://*.tradeapp.example"});

    public final NavigationState backHandler = new NavigationState(this);
    public String homeUrl = "https://tradeapp.example/app";
    public Long lastCrashTime;
    public FrameLayout root;
    public ProgressBar progressBar;
    public WebView webView;
    public LinearLayout errorView;
    public FileDecoder fileSaver;
    public AppInitializer nativeBridge;
    public StatusBarTheme themeSync;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getWindow().setBackgroundDrawableResource(R.color.background);
        root = findViewById(R.id.root);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        fileSaver = new FileDecoder(this);
        ViewInsets.apply(root, new NoOpListener());
        WebView.setWebContentsDebuggingEnabled(false);
        CookieManager.getInstance().setAcceptCookie(true);
        setupWebView(webView);
        findViewById(R.id.retryButton).setOnClickListener(new RetryClickListener(this));
        // Registering with this activity as owner ties the back callback to the activity's
        // lifecycle.
        backDispatcherLazy.getValue().addCallback(this, backHandler);
        String url = null;
        boolean restored = false;
        // Attribution and deep links are handled only on a fresh start, so recreation does not
        // replay the launching intent; afterwards the saved history is used instead.
        if (savedInstanceState == null) {
            handleAttribution(getIntent());
            url = resolveDeepLink(getIntent());
        } else {
            // restoreState returns null when the bundle cannot be restored, and a page is then
            // loaded below.
            restored = webView.restoreState(savedInstanceState) != null;
        }
        if (!restored) {
            webView.loadUrl(url == null ? "https://tradeapp.example/app" : url);
        }
        // Back presses are only intercepted while the page has history to go back to.
        backHandler.enabled = webView.canGoBack();
        // The registered enabled-changed callback, if any, is told about the enabled value
        // written directly above.
        EnabledChangedCallback enabledChangedCallback = backHandler.enabledChangedCallback;
        if (enabledChangedCallback != null) {
            enabledChangedCallback.invoke();
        }
    }

    public final void setupWebView(WebView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // HTTP subresources are blocked on HTTPS pages.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setUserAgentString(settings.getUserAgentString() + " RalretroApp/0.3.1");
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, true);
        view.setWebViewClient(new BrowserViewClient(this));
        view.setWebChromeClient(new ChromeClient(this));
        StatusBarTheme statusBarTheme = new StatusBarTheme(this, root, view);
        themeSync = statusBarTheme;
        Set origins = themeOrigins;
        // The last saved page color, else the app background color, is applied before any page
        // loads, so the status bar does not wait for the first report.
        statusBarTheme.applyBackgroundColor(((SharedPreferences) statusBarTheme.prefs).getInt("page_background_color", getColor(R.color.background)));
        // Without WEB_MESSAGE_LISTENER support neither the theme bridge nor the script is
        // installed, and the stored color stays in effect.
        if (WebViewFeatures.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            WebUtils.addWebMessageListener(view, "RalretroTheme", origins, new BridgeListener(statusBarTheme, (byte) 2));
            if (WebViewFeatures.isFeatureSupported("DOCUMENT_START_SCRIPT")) {
                // The feature check alone is not enough: the installed WebView APK must also
                // support document-start scripts, otherwise this throws instead of skipping.
                if (!WebViewFeatures.documentStartScript.isSupportedByWebView()) {
                    throw new UnsupportedOperationException("This method is not supported by the current version of the framework and the current WebView APK");
                }
                ProviderWrapper provider = WebUtils.getProvider(view);
                // The script runs at document start on the same origin rules. It posts the body's
                // computed background, else the root element's, as an "r,g,b" string. Transparent
                // colors and unchanged values are not sent. It reports again on class, style or
                // data-theme changes, on color-scheme changes, on pageshow, and 400 ms after each
                // change. window.__sbThemeSync stops it from installing twice in one page.
                String[] allowedOriginRules = (String[]) origins.toArray(new String[0]);
                // Injected on every page start; reports the page background color back to the app.
                DebugLog.createProxy(ScriptHandlerBoundaryInterface.class,
                        provider.boundary.addDocumentStartJavaScript("(function () {\n  if (window.__sbThemeSync || typeof RalretroTheme === 'undefined') return;\n  window.__sbThemeSync = true;\n\n  var canvas = document.createElement('canvas');\n  canvas.width = canvas.height = 1;\n  var ctx = canvas.getContext('2d', { willReadFrequently: true });\n\n  function toRgb(css) {\n    if (!css) return null;\n    ctx.clearRect(0, 0, 1, 1);\n    ctx.fillStyle = 'rgba(0,0,0,0)';\n    ctx.fillStyle = css;\n    ctx.fillRect(0, 0, 1, 1);\n    var d = ctx.getImageData(0, 0, 1, 1).data;\n    return d[3] === 0 ? null : d[0] + ',' + d[1] + ',' + d[2];\n  }\n\n  function pageColor() {\n    var els = [document.body, document.documentElement];\n    for (var i = 0; i < els.length; i++) {\n      if (!els[i]) continue;\n      var rgb = toRgb(getComputedStyle(els[i]).backgroundColor);\n      if (rgb) return rgb;\n    }\n    return null;\n  }\n\n  var last = null;\n  function report() {\n    var rgb = pageColor();\n    if (rgb && rgb !== last) {\n      last = rgb;\n      RalretroTheme.postMessage(rgb);\n    }\n  }\n  function reportSoon() {\n    report();\n    setTimeout(report, 400); // after CSS transitions on background-color\n  }\n\n  function start() {\n    report();\n    var opts = { attributes: true, attributeFilter: ['class', 'style', 'data-theme'] };\n    var observer = new MutationObserver(reportSoon);\n    observer.observe(document.documentElement, opts);\n    if (document.body) observer.observe(document.body, opts);\n    if (window.matchMedia) {\n      var mq = window.matchMedia('(prefers-color-scheme: dark)');\n      if (mq.addEventListener) mq.addEventListener('change', reportSoon);\n    }\n    window.addEventListener('pageshow', report);\n  }\n\n  if (document.readyState === 'loading') {\n    document.addEventListener('DOMContentLoaded', start);\n  } else {\n    start();\n  }\n})();",
                                allowedOriginRules));
                // Marks this theme instance as having the document-start script installed.
                statusBarTheme.startScriptInstalled = true;
            }
        }
        // If a bridge already exists, its listener is taken out of the shared list and its reply
        // proxy dropped, so the old bridge no longer receives attribution updates.
        if (nativeBridge != null) {
            AdTraceState.listeners.remove(nativeBridge.listener);
            nativeBridge.replyProxy = null;
        }
        AppInitializer bridge = new AppInitializer();
        bridge.fileSaver = fileSaver;
        bridge.listener = new AttributionListener(bridge);
        // The listener joins the shared list only when the bridge can be registered; the
        // AppInitializer is still kept as nativeBridge either way, so cleanup finds it.
        if (WebViewFeatures.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            AdTraceState.listeners.add(bridge.listener);
            WebUtils.addWebMessageListener(view, "RalretroNative", bridgeOrigins, new BridgeListener(bridge, (byte) 1));
        }
        nativeBridge = bridge;
    }

    public final void handleAttribution(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only VIEW intents carry links to attribute; any other action ends here.
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = null;
        }
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // Links are ignored until RalretroApplication has initialized the SDK.
        if (!AdTraceState.initialized) {
            return;
        }
        String string = data.toString();
        if (string == null) {
            return;
        }
        // Only the query counts: the text after '#' is cut off, and what follows the first '?' is
        // split on '&'; with no '?' the query is empty and no key can match.
        String params = StringUtils.substringBefore(string, '#');
        int queryStart = params.indexOf('?', 0);
        List pairs = StringUtils.split(queryStart == -1 ? "" : params.substring(queryStart + 1, params.length()), new char[]{'&'});
        if (!pairs.isEmpty()) {
            Iterator it = pairs.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String pair = (String) it.next();
                Object decoded;
                try {
                    // Only the name before '=' is URL-decoded; a malformed escape makes decode
                    // throw, and that pair is skipped instead of ending the scan.
                    decoded = URLDecoder.decode(StringUtils.substringBefore(pair, '='), "UTF-8");
                } catch (Throwable e) {
                    decoded = new ErrorResult(e);
                }
                if (decoded instanceof ErrorResult) {
                    decoded = null;
                }
                String key = (String) decoded;
                // A key needs at least one character after the adtrace_ prefix. For
                // ?adtrace_campaign=spring&x=1 the key adtrace_campaign (16 chars) matches, and
                // the whole URI goes to AdTrace once. A bare adtrace_ (8 chars) does not match.
                if (key != null && key.length() > 8 && key.startsWith("adtrace_")) {
                    AdTrace.appWillOpenUrl(data, this);
                    return;
                }
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current for later calls.
        setIntent(intent);
        handleAttribution(intent);
        String url = resolveDeepLink(intent);
        // Intents that do not resolve to a site URL leave the current page as it is.
        if (url == null) {
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the back/forward list that onCreate restores after recreation.
        webView.saveState(outState);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Writes the cookie store to persistent storage when the activity leaves the foreground.
        CookieManager.getInstance().flush();
    }

    @Override
    public final void onDestroy() {
        // The bridge listener leaves the shared static list before the WebView is destroyed, so
        // AdTraceState no longer refers to this activity's bridge.
        if (nativeBridge != null) {
            AdTraceState.listeners.remove(nativeBridge.listener);
            nativeBridge.replyProxy = null;
        }
        webView.destroy();
        // Stops the file saver's executor; it accepts no new tasks afterwards.
        fileSaver.executor.shutdown();
        super.onDestroy();
    }

    public static boolean isAllowedHost(Uri uri) {
        String lowerHost;
        String host = uri.getHost();
        if (host == null) {
            lowerHost = null;
        } else {
            lowerHost = host.toLowerCase(Locale.ROOT);
        }
        if (lowerHost == null) {
            return false;
        }
        return "https".equals(uri.getScheme()) && allowedHosts.contains(lowerHost);
    }

    public static String resolveDeepLink(Intent intent) {
        String remainder;
        String base;
        if (intent == null) {
            return null;
        }
        if (!Intent.ACTION_VIEW.equals(intent.getAction())) {
            intent = null;
        }
        if (intent == null) {
            return null;
        }
        String data = intent.getDataString();
        String path = null;
        if (data == null) {
            return null;
        }
        if (data.startsWith("tradeapplink://open")) {
            base = "tradeapplink://open";
            remainder = data.substring(19);
        } else if (!data.startsWith("https://tradeapp.example")) {
            return null;
        } else {
            base = "https://tradeapp.example";
            remainder = data.substring(24);
        }
        String tail = StringUtils.substringBefore(remainder, '#');
        if (tail.length() == 0) {
            if ("tradeapplink://open".equals(base)) {
                path = "/app";
            } else {
                path = "/";
            }
            return "https://tradeapp.example" + path;
        } else if (tail.startsWith("/")) {
            return "https://tradeapp.example" + tail;
        } else {
            if (tail.startsWith("?")) {
                return "https://tradeapp.example/app" + tail;
            }
            return null;
        }
    }
}
