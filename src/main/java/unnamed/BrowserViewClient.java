/*
 * Routes the main WebView's events back into MainActivity: it tracks the current URL and
 * back-navigation state, shows or hides the error view, injects the page-theme script, decides
 * which navigations leave the app, and rebuilds the WebView after its render process dies. Most
 * handlers first compare the event's view to activity.webView, because after a rebuild the old
 * instance may still deliver events that must not touch the new state. Each activity field a
 * handler needs is null-checked and reported through WebUtils.throwUninitialized, so a handler
 * fired before MainActivity has assigned its views fails there.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralretro.app.MainActivity;
import com.ralretro.app.R;

import java.util.Locale;
import java.util.Set;

public final class BrowserViewClient extends WebViewClient {
    /**
     * Handlers read and write this activity's fields directly, so they share state with the
     * activity's own code.
     */
    public final MainActivity activity;

    public BrowserViewClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        MainActivity mainActivity = this.activity;
        WebView webView = mainActivity.webView;
        if (webView == null) {
            WebUtils.throwUninitialized("webView");
            throw null;
        }
        if (view == webView) {
            if (url != null) {
                // Keeps homeUrl at the latest visited URL, so a render-process recovery reloads
                // the page last visited.
                mainActivity.homeUrl = url;
            }
            BackPressCallback backHandler = mainActivity.backHandler;
            // Back handling is enabled only while the WebView has history to go back to; the
            // change callback, when one is registered, is then invoked.
            backHandler.enabled = view.canGoBack();
            ChangeCallback callback = backHandler.enabledChangedCallback;
            if (callback != null) {
                callback.invoke();
            }
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        MainActivity mainActivity = this.activity;
        WebView webView = mainActivity.webView;
        if (webView == null) {
            WebUtils.throwUninitialized("webView");
            throw null;
        }
        if (view == webView) {
            final StatusBarTheme themeSync = mainActivity.themeSync;
            if (themeSync == null) {
                WebUtils.throwUninitialized("systemBars");
                throw null;
            }
            // The injected script installs a listener once per page document: it reads the
            // computed background of body, then html, through a 1x1 canvas, skips fully
            // transparent results, and posts the colour as an "r,g,b" string to the page's theme
            // bridge whenever it differs from the last one. For example, a white page posts
            // 255,255,255. It re-checks on class, style or data-theme mutations, on dark-mode
            // preference changes and on pageshow. A window flag stops it running twice in one
            // document, and it does nothing when the bridge object is absent.
            if (themeSync.startScriptInstalled) {
                return;
            }
            ((WebView) themeSync.webView).evaluateJavascript("(function () {\n  if (window.__sbThemeSync || typeof RalretroTheme === 'undefined') return;\n  window.__sbThemeSync = true;\n\n  var canvas = document.createElement('canvas');\n  canvas.width = canvas.height = 1;\n  var ctx = canvas.getContext('2d', { willReadFrequently: true });\n\n  function toRgb(css) {\n    if (!css) return null;\n    ctx.clearRect(0, 0, 1, 1);\n    ctx.fillStyle = 'rgba(0,0,0,0)';\n    ctx.fillStyle = css;\n    ctx.fillRect(0, 0, 1, 1);\n    var d = ctx.getImageData(0, 0, 1, 1).data;\n    return d[3] === 0 ? null : d[0] + ',' + d[1] + ',' + d[2];\n  }\n\n  function pageColor() {\n    var els = [document.body, document.documentElement];\n    for (var i = 0; i < els.length; i++) {\n      if (!els[i]) continue;\n      var rgb = toRgb(getComputedStyle(els[i]).backgroundColor);\n      if (rgb) return rgb;\n    }\n    return null;\n  }\n\n  var last = null;\n  function report() {\n    var rgb = pageColor();\n    if (rgb && rgb !== last) {\n      last = rgb;\n      RalretroTheme.postMessage(rgb);\n    }\n  }\n  function reportSoon() {\n    report();\n    setTimeout(report, 400); // after CSS transitions on background-color\n  }\n\n  function start() {\n    report();\n    var opts = { attributes: true, attributeFilter: ['class', 'style', 'data-theme'] };\n    var observer = new MutationObserver(reportSoon);\n    observer.observe(document.documentElement, opts);\n    if (document.body) observer.observe(document.body, opts);\n    if (window.matchMedia) {\n      var mq = window.matchMedia('(prefers-color-scheme: dark)');\n      if (mq.addEventListener) mq.addEventListener('change', reportSoon);\n    }\n    window.addEventListener('pageshow', report);\n  }\n\n  if (document.readyState === 'loading') {\n    document.addEventListener('DOMContentLoaded', start);\n  } else {\n    start();\n  }\n})();", null);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        View view = this.activity.errorView;
        if (view != null) {
            // A new load hides any error view left from an earlier failure.
            view.setVisibility(View.GONE);
        } else {
            WebUtils.throwUninitialized("errorView");
            throw null;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Only main-frame failures show the error view; a failed image, script or iframe leaves
        // the page as it is.
        if (webResourceRequest.isForMainFrame()) {
            View view = this.activity.errorView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                WebUtils.throwUninitialized("errorView");
                throw null;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url = webResourceRequest.getUrl();
        MainActivity mainActivity = this.activity;
        // Hosts accepted by MainActivity.isAllowedHost stay inside the WebView: returning false
        // lets it load the URL itself.
        if (MainActivity.isAllowedHost(url)) {
            return false;
        }
        // Any other URL leaves the app when it is a top-level navigation or uses a scheme outside
        // allowedSchemes; a subframe load with an allowed scheme falls through to the final return
        // false and stays in the WebView. Example: an iframe from another host over an allowed
        // scheme loads in place, while tapping a link to that same host opens an external app.
        if (webResourceRequest.isForMainFrame() || !CollectionUtils.contains(MainActivity.allowedSchemes, url.getScheme())) {
            try {
                Intent intent;
                if (WebUtils.areEqual(url.getScheme(), "intent")) {
                    // URI_INTENT_SCHEME parses the intent: URI form including its extras.
                    intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME);
                    // Only let web content reach browsable activities, never a fixed component
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, url);
                }
                mainActivity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException notFound) {
                if (WebUtils.areEqual(url.getScheme(), "intent")) {
                    Object obj;
                    try {
                        String fallbackUrl = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME).getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            obj = Uri.parse(fallbackUrl);
                        } else {
                            obj = null;
                        }
                    } catch (Throwable th) {
                        // A malformed URI is wrapped instead of thrown, and the next line turns
                        // that wrapper into a null fallback.
                        obj = new ErrorResult(th);
                    }
                    Uri uri = (Uri) (obj instanceof ErrorResult ? null : obj);
                    if (uri != null) {
                        Set set = MainActivity.allowedSchemes;
                        String scheme = uri.getScheme();
                        String lowerScheme;
                        if (scheme != null) {
                            lowerScheme = scheme.toLowerCase(Locale.ROOT);
                        } else {
                            lowerScheme = null;
                        }
                        // The fallback is used only if its lower-cased scheme is allowed; an
                        // allowed host loads in this WebView, any other host is offered to
                        // external apps and a failure there is ignored.
                        if (CollectionUtils.contains(set, lowerScheme)) {
                            if (MainActivity.isAllowedHost(uri)) {
                                WebView current = mainActivity.webView;
                                if (current == null) {
                                    WebUtils.throwUninitialized("webView");
                                    throw null;
                                }
                                current.loadUrl(uri.toString());
                            } else {
                                try {
                                    mainActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            // Returning true in every outcome of this branch, including swallowed exceptions,
            // stops the WebView from loading the URL itself.
            return true;
        }
        return false;
    }

    @Override
    public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true tells the framework the app has handled the lost renderer, so the app
        // process is not killed; a view other than the current WebView is only acknowledged.
        MainActivity mainActivity = this.activity;
        WebView webView2 = mainActivity.webView;
        if (webView2 == null) {
            WebUtils.throwUninitialized("webView");
            throw null;
        } else if (webView != webView2) {
            return true;
        } else {
            ViewGroup viewGroup = mainActivity.root;
            if (viewGroup == null) {
                WebUtils.throwUninitialized("root");
                throw null;
            }
            // Position and layout params are captured before removal so the replacement takes the
            // same slot in root and keeps the view order.
            int indexOfChild = viewGroup.indexOfChild(webView2);
            ViewGroup.LayoutParams layoutParams = webView2.getLayoutParams();
            ViewGroup viewGroup2 = mainActivity.root;
            if (viewGroup2 == null) {
                WebUtils.throwUninitialized("root");
                throw null;
            }
            viewGroup2.removeView(webView2);
            webView2.destroy();
            // A WebView whose renderer died cannot be reused, so a fresh one gets the same id and
            // is configured by mainActivity.setupWebView before any load.
            WebView webView3 = new WebView(mainActivity);
            webView3.setId(R.id.webView);
            mainActivity.webView = webView3;
            ViewGroup viewGroup3 = mainActivity.root;
            if (viewGroup3 != null) {
                viewGroup3.addView(webView3, indexOfChild, layoutParams);
                WebView webView4 = mainActivity.webView;
                if (webView4 == null) {
                    WebUtils.throwUninitialized("webView");
                    throw null;
                }
                mainActivity.setupWebView(webView4);
                BackPressCallback backHandler = mainActivity.backHandler;
                // The new WebView has no history, so back handling is switched off and the
                // callback notified.
                backHandler.enabled = false;
                ChangeCallback callback = backHandler.enabledChangedCallback;
                if (callback != null) {
                    callback.invoke();
                }
                View view = mainActivity.progressBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                    // lastCrashTime holds the elapsedRealtime of the previous crash; this clock is
                    // monotonic, so wall-clock changes cannot skew the gap. Example: crashes at
                    // 5000 ms and 12000 ms give a gap of 7000, below 10000, so the error view
                    // shows; a first crash, or a gap of 10000 or more, reloads homeUrl.
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Long lastCrash = mainActivity.lastCrashTime;
                    mainActivity.lastCrashTime = Long.valueOf(elapsedRealtime);
                    // A second crash within 10 seconds shows the error view instead of reloading
                    if (lastCrash == null || elapsedRealtime - lastCrash.longValue() >= 10000L) {
                        WebView webView5 = mainActivity.webView;
                        if (webView5 != null) {
                            webView5.loadUrl(mainActivity.homeUrl);
                        } else {
                            WebUtils.throwUninitialized("webView");
                            throw null;
                        }
                    } else {
                        View view2 = mainActivity.errorView;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        } else {
                            WebUtils.throwUninitialized("errorView");
                            throw null;
                        }
                    }
                    return true;
                }
                WebUtils.throwUninitialized("progressBar");
                throw null;
            }
            WebUtils.throwUninitialized("root");
            throw null;
        }
    }
}
