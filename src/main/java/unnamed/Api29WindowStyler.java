/* API 30 and later: the page reaches into display cutouts on every edge. */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public final class Api29WindowStyler extends Api28WindowStyler {
    @Override
    public void finishStyle(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
