/* Finds the loaded WebView package on platforms without WebView.getCurrentWebViewPackage. */
package unnamed;

import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

public final class WebViewPackageHelper {
    public static boolean available;

    private WebViewPackageHelper() {
    }

    public static PackageInfo loadCurrentPackage() throws ClassNotFoundException, IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        PackageInfo packageInfo = (PackageInfo) Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo").invoke(null);
        available = packageInfo != null;
        return packageInfo;
    }
}
