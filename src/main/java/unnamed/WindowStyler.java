/* Styles a window's system bars for the page background, one subclass per platform level. */
package unnamed;

import android.view.View;
import android.view.Window;

public abstract class WindowStyler {
    public abstract void applyStyle(ThemeConfig statusBarStyle, ThemeConfig navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark);

    public void finishStyle(Window window) {
    }
}
