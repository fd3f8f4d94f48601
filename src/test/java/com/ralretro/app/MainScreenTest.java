/*
 * Checks MainActivity's main screen under Robolectric. The chrome client drives the progress bar,
 * a main-frame load error shows the error view whose retry button reloads, and the back handler
 * follows the WebView's history. A fresh activity is built for each test through the field
 * initializer. The two static request helpers build WebResourceRequest objects that LinksTest also
 * uses.
 */
package com.ralretro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebResourceRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ChromeClient;

/** Main screen: start page, progress, error view with Retry, back navigation. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void progressShowsWhileLoadingAndHidesWhenDone() {
        // The cast relies on the activity installing the app's own ChromeClient.
        ChromeClient chrome = (ChromeClient) shadowOf(activity.webView).getWebChromeClient();
        // Progress below 100 shows the bar holding that value; 100 hides it.
        chrome.onProgressChanged(activity.webView, 40);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        assertEquals(40, activity.progressBar.getProgress());
        chrome.onProgressChanged(activity.webView, 100);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void mainFrameErrorShowsErrorViewAndRetryReloads() {
        android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A subframe error leaves the error view hidden, and the client takes a null
        // WebResourceError in both calls.
        client.onReceivedError(activity.webView, request(false), null);
        assertEquals(View.GONE, activity.errorView.getVisibility());
        client.onReceivedError(activity.webView, request(true), null);
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        // Reloads are counted before the click so the assertion checks exactly one new reload.
        int reloads = shadowOf(activity.webView).getReloadInvocations();
        activity.findViewById(R.id.retryButton).performClick();
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertEquals(reloads + 1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void backGoesBackInHistoryWhileThereIsAnyElseLeaves() {
        android.webkit.WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        activity.webView.loadUrl("https://tradeapp.example/markets");
        // canGoBack is set by hand because the shadow's loadUrl adds no history.
        // doUpdateVisitedHistory is what refreshes homeUrl and the back handler's enabled state.
        shadowOf(activity.webView).setCanGoBack(true);
        client.doUpdateVisitedHistory(activity.webView, "https://tradeapp.example/markets", false);
        assertEquals("https://tradeapp.example/markets", activity.homeUrl);
        assertTrue(activity.backHandler.isEnabled());
        // While enabled, the handler consumes the back press by calling goBack once, and the
        // activity keeps running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        shadowOf(activity.webView).setCanGoBack(false);
        client.doUpdateVisitedHistory(activity.webView, "https://tradeapp.example/app", false);
        assertFalse(activity.backHandler.isEnabled());
        // Once disabled, the press falls through to the default handling, which finishes the
        // activity without another goBack.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    static WebResourceRequest request(boolean mainFrame) {
        return request("https://tradeapp.example/app", mainFrame);
    }

    /**
     * Returns a fixed GET request with a gesture, no redirect and no headers; only the URL and the
     * main-frame flag vary.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
    }
}
