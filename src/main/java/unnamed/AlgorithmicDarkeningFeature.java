/*
 * Decides whether WebView algorithmic darkening can be used: the base check must pass, API 29 and
 * above is accepted outright, and older platforms must report a current WebView package whose
 * leading version number is at least 105.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends BaseFeature {
    /**
     * \A anchors the match at the start of the string, so only the digits before the first dot are
     * read.
     */
    public final Pattern versionPattern = Pattern.compile("\\A\\d+");

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
    }

    @Override
    public final boolean isSupported() {
        PackageInfo currentWebViewPackage;
        if (!super.isSupported()) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            currentWebViewPackage = WebView.getCurrentWebViewPackage();
        } else {
            // Below API 26 the package is looked up through WebViewPackageHelper; any of the
            // listed lookup failures leaves it null, which counts as unsupported.
            currentWebViewPackage = null;
            try {
                currentWebViewPackage = WebViewPackageHelper.loadCurrentPackage();
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ignored) {
            }
        }
        if (currentWebViewPackage == null) {
            return false;
        }
        // Older platforms need WebView major version 105 or newer
        Matcher matcher = this.versionPattern.matcher(currentWebViewPackage.versionName);
        // Example: versionName "104.0.5112.97" yields 104 and is rejected, while "105.0.1" passes;
        // a name that does not start with a digit fails find and is rejected.
        if (!matcher.find()) {
            return false;
        }
        String major = currentWebViewPackage.versionName.substring(matcher.start(), matcher.end());
        if (Integer.parseInt(major) >= 105) {
            return true;
        }
        return false;
    }
}
