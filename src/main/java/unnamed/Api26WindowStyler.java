/* API 28: the page also reaches into a short-edge display cutout. */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

public class Api26WindowStyler extends Api21WindowStyler {
    @Override
    public void finishStyle(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
