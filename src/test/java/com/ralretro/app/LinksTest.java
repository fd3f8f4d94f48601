/*
 * Drives MainActivity under Robolectric to check how incoming links and in-page navigations are
 * handled. Deep links from the start intent or from onNewIntent are rewritten to app URLs and
 * loaded into the activity's WebView. Attribution links reach the AdTrace SDK only when they carry
 * an adtrace key in the query. The WebView client's shouldOverrideUrlLoading decides which URLs
 * stay in the page and which leave as intents, including intent: URLs that carry a browser
 * fallback. Further tests crash the render process repeatedly and round-trip saved state through a
 * Bundle.
 */
package com.ralretro.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.adtrace.sdk.AdTrace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdTraceState;

/** Deep links, attribution links, link routing, render-process recovery, saved state. */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * Builds an ACTION_VIEW intent, the only action that resolveDeepLink accepts, as the last
     * assertion of resolveDeepLinkRules shows.
     */
    private static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void deepLinkOnStartAndOnNewIntentIsLoaded() {
        // The custom-scheme link with path /markets, query x=1 and fragment top loads the https
        // page /markets?x=1, so path and query carry over and the fragment is dropped.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, view("tradeapplink://open/markets?x=1#top")).setup().get();
        assertEquals("https://tradeapp.example/markets?x=1", shadowOf(activity.webView).getLastLoadedUrl());
        // A bare host with only a query gains the /app path. The later link to another host is
        // refused, so the last loaded URL stays unchanged.
        activity.onNewIntent(view("https://tradeapp.example?tab=2"));
        assertEquals("https://tradeapp.example/app?tab=2", shadowOf(activity.webView).getLastLoadedUrl());
        activity.onNewIntent(view("https://other.example/x"));
        assertEquals("https://tradeapp.example/app?tab=2", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void resolveDeepLinkRules() {
        // With no path the custom scheme resolves to /app, while an https link to the root keeps /
        // and loses its fragment. A host that merely begins with the app's host name gives null,
        // and so does any action other than VIEW.
        assertEquals("https://tradeapp.example/app", MainActivity.resolveDeepLink(view("tradeapplink://open")));
        assertEquals("https://tradeapp.example/", MainActivity.resolveDeepLink(view("https://tradeapp.example#x")));
        assertNull(MainActivity.resolveDeepLink(view("https://tradeapp.example.evil.com/")));
        assertNull(MainActivity.resolveDeepLink(new Intent(Intent.ACTION_SEND, Uri.parse("tradeapplink://open/a"))));
    }

    @Test
    public void attributionLinksGoToAdTraceOnlyWithAnAdtraceKey() {
        // The SDK must already be set up before any activity exists. openedUrls is reached through
        // the class, so it is static and is cleared to drop URLs left by earlier tests.
        assertTrue(AdTraceState.initialized);
        AdTrace.openedUrls.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A bare adtrace_ key next to a malformed %zz escape sends nothing, and so does a key that
        // appears only inside the fragment; openedUrls stays empty after both.
        activity.handleAttribution(view("https://tradeapp.example/app?adtrace_=1&b=%zz&x=1"));
        activity.handleAttribution(view("https://tradeapp.example/app#?adtrace_campaign=spring"));
        assertTrue(AdTrace.openedUrls.isEmpty());
        // Going through onNewIntent, a query key adtrace_campaign passes the URL to the SDK
        // exactly once and unchanged.
        activity.onNewIntent(view("https://tradeapp.example/app?x=1&adtrace_campaign=spring"));
        assertEquals(1, AdTrace.openedUrls.size());
        assertEquals("https://tradeapp.example/app?x=1&adtrace_campaign=spring", AdTrace.openedUrls.get(0).toString());
    }

    @Test
    public void linkRouting() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The client comes from the shadow because the activity installs it itself. A true result
        // means the WebView must not load the URL.
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request("https://WWW.tradeapp.example/a", true)));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request("https://widgets.example/frame", false)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Plain http to the app's own host is not kept in the page but handed to the system as an
        // ACTION_VIEW intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request("http://tradeapp.example/a", true)));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://tradeapp.example/a", out.getDataString());

        // Non-web schemes such as mailto leave the WebView even when the request comes from a
        // subframe.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request("mailto:help@tradeapp.example", false)));
        assertEquals("mailto:help@tradeapp.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // For intent: URLs the parsed intent gains CATEGORY_BROWSABLE and has its component
        // cleared, as the null getComponent shows.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request("intent://scan#Intent;scheme=zxing;component=x.y/.Z;end", true)));
        out = shadowOf(activity).getNextStartedActivity();
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(out.getComponent());
    }

    @Test
    public void intentWithoutHandlerFallsBackToBrowserFallbackUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // With checkActivities(true), startActivity throws when nothing resolves the intent, which
        // sends the client down its fallback path.
        shadowOf(activity.getApplication()).checkActivities(true);
        // The S.browser_fallback_url extra is URL-decoded and loaded into the WebView in place of
        // the intent nothing can handle.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request(
                "intent://scan#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Ftradeapp.example%2Fhelp;end", true)));
        assertEquals("https://tradeapp.example/help", shadowOf(activity.webView).getLastLoadedUrl());
        // A javascript: fallback is still consumed but not loaded, so the last loaded URL stays at
        // the help page.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, MainScreenTest.request(
                "intent://scan#Intent;scheme=zxing;S.browser_fallback_url=javascript%3Aalert(1);end", true)));
        assertEquals("https://tradeapp.example/help", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void renderProcessGoneRebuildsWebViewThenShowsErrorOnSecondCrash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView old = activity.webView;
        WebViewClient client = shadowOf(old).getWebViewClient();
        // homeUrl is set directly so the rebuilt WebView has a known page to reload.
        activity.homeUrl = "https://tradeapp.example/markets";
        // Returning true tells the framework the crash was handled. The activity swaps in a new
        // WebView under the same view id, reloads homeUrl, hides the error view and disables the
        // back handler.
        assertTrue(client.onRenderProcessGone(old, null));
        assertNotSame(old, activity.webView);
        assertEquals(activity.webView, activity.findViewById(R.id.webView));
        assertEquals("https://tradeapp.example/markets", shadowOf(activity.webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.errorView.getVisibility());
        assertFalse(activity.backHandler.isEnabled());

        // A repeated report for the old WebView still returns true. The crash reported afterwards
        // by the current WebView's own client ends in the error view, with no URL loaded.
        assertTrue(client.onRenderProcessGone(old, null));
        WebView second = activity.webView;
        assertTrue(shadowOf(second).getWebViewClient().onRenderProcessGone(second, null));
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void savedStateIsRestoredInsteadOfReloading() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // pushEntryToHistory fakes a visited page so the saved back-forward list has an entry to
        // carry.
        shadowOf(controller.get().webView).pushEntryToHistory("https://tradeapp.example/markets");
        Bundle state = new Bundle();
        // The state written into the Bundle is handed through setup(state) to a fresh activity's
        // creation.
        controller.pause().saveInstanceState(state);
        MainActivity restored = Robolectric.buildActivity(MainActivity.class).setup(state).get();
        // Both the restored current history item and the last loaded URL equal the saved page, not
        // the default start page.
        assertEquals("https://tradeapp.example/markets", restored.webView.copyBackForwardList().getCurrentItem().getUrl());
        assertEquals("https://tradeapp.example/markets", shadowOf(restored.webView).getLastLoadedUrl());
    }
}
