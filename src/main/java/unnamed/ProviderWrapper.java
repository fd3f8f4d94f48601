/* Holds the WebView's support-library provider boundary. */
package unnamed;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/**
 * Built by WebUtils.getProvider for one WebView; boundary is the per-WebView provider that the
 * support-library factory creates.
 */
public final class ProviderWrapper {
    public final WebViewProviderBoundaryInterface boundary;

    public ProviderWrapper(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
