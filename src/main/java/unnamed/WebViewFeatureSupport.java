/* WebView feature checks, through androidx.webkit. */
package unnamed;

import androidx.webkit.WebViewFeature;

public class WebViewFeatureSupport {
    /**
     * Two shared feature constants; the document-start one passes a second argument that ends in
     * ":1", while the listener one passes the same name twice.
     */
    public static final BaseFeature messageListenerFeature = new BaseFeature("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_LISTENER");
    public static final BaseFeature documentStartScript = new BaseFeature("DOCUMENT_START_SCRIPT", "DOCUMENT_START_SCRIPT:1");

    /**
     * Delegates straight to androidx.webkit, so the answer depends on the installed WebView
     * provider at run time; under Robolectric no feature is reported as supported.
     */
    public static boolean isFeatureSupported(String feature) {
        return WebViewFeature.isFeatureSupported(feature);
    }
}
