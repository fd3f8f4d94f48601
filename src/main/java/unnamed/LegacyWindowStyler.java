/* Below API 26: content is drawn behind transparent system bars; their icons cannot be changed. */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;

public class LegacyWindowStyler extends WindowStyler {
    @Override
    public void applyStyle(ThemeConfig statusBarStyle, ThemeConfig navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }
}
