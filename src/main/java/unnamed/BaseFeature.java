/*
 * One WebView feature: the public name the app asks for and the name the installed WebView
 * reports it under.
 */
package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public class BaseFeature {
    public final String publicName;
    public final String internalName;

    public BaseFeature(String publicName, String internalName) {
        this.publicName = publicName;
        this.internalName = internalName;
    }

    public boolean isSupported() {
        return isSupportedByWebView();
    }

    public final boolean isSupportedByWebView() {
        return BoundaryInterfaceReflectionUtil.containsFeature(WebViewGlueCommunicator.getFactory().getWebViewFeatures(), internalName);
    }
}
