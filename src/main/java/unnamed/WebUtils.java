/*
 * WebView and startup helpers: equality, the uninitialized-field error, profile writing through
 * androidx.profileinstaller, and the androidx.webkit message-listener and provider calls.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import androidx.profileinstaller.ProfileInstaller;
import androidx.webkit.WebViewCompat;
import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

public final class WebUtils {
    /** Takes the profile installer's results without acting on them. */
    public static final ProfileInstaller.DiagnosticsCallback defaultCallback = new ProfileInstaller.DiagnosticsCallback() {
        @Override
        public void onDiagnosticReceived(int code, Object data) {
        }

        @Override
        public void onResultReceived(int code, Object data) {
        }
    };

    private WebUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    // The library's public entry always honours its skip rules, so force is not passed on.
    public static void initialize(Context context, Executor executor, ProfileInstaller.DiagnosticsCallback callback, boolean force) {
        ProfileInstaller.writeProfile(context, executor, callback);
    }

    public static void addWebMessageListener(WebView webView, String name, Set origins, BridgeListener listener) {
        WebViewCompat.addWebMessageListener(webView, name, origins, listener);
    }

    public static ProviderWrapper getProvider(WebView webView) {
        return new ProviderWrapper(WebViewGlueCommunicator.getFactory().createWebView(webView));
    }
}
