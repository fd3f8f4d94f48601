/* API 26 and 27: also turns status and navigation bar icons dark on a light background. */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Adds system-bar icon contrast on top of the transparent-bar setup of LegacyWindowStyler;
 * Api26WindowStyler and its subclasses build on it.
 */
public class Api21WindowStyler extends LegacyWindowStyler {
    @Override
    public void applyStyle(ThemeConfig statusBarStyle, ThemeConfig navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        // The parent call runs first, so the bars are already transparent with the content drawn
        // behind them before their icon appearance is set.
        super.applyStyle(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, view);
        // Light appearance means dark icons, so a dark background (statusBarDark true) gets light
        // icons and a light background gets dark icons.
        controller.setAppearanceLightStatusBars(!statusBarDark);
        controller.setAppearanceLightNavigationBars(!navigationBarDark);
    }
}
