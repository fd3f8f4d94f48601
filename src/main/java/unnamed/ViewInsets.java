/* Installs a window-insets listener on a view. */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

public final class ViewInsets {
    private ViewInsets() {
    }

    /**
     * The listener replaces any listener already set on the view; NoOpListener, for example, pads
     * the view by the system-bar insets.
     */
    public static void apply(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
