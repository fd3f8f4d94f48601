/* Finds the loaded WebView package on platforms without WebView.getCurrentWebViewPackage. */
package unnamed;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

public final class WebViewPackageHelper {
    private WebViewPackageHelper() {
    }

    /**
     * Reflects on a hidden framework class; a missing class or method, or a failure inside the
     * call, reaches the caller as one of the declared checked exceptions.
     */
    public static PackageInfo loadCurrentPackage() throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // The null receiver works because the invoked method is static.
        return (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
    }
}
