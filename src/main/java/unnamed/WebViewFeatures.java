/* MainActivity's name for WebViewFeatureSupport. */
package unnamed;

public final class WebViewFeatures extends WebViewFeatureSupport {
    private WebViewFeatures() {
    }
}
