/* API 29: the platform adds no contrast scrim behind the transparent bars. */
package unnamed;

import android.view.View;
import android.view.Window;

/**
 * Keeps the cutout mode of Api26WindowStyler and also turns off the platform's contrast scrim on
 * both bars.
 */
public class Api28WindowStyler extends Api26WindowStyler {
    @Override
    public void applyStyle(ThemeConfig statusBarStyle, ThemeConfig navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        super.applyStyle(statusBarStyle, navigationBarStyle, window, view, statusBarDark, navigationBarDark);
        // Without these calls the platform may draw a translucent scrim behind the transparent
        // bars, covering the page colour beneath them.
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
