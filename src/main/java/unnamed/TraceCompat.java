/* Trace sections around initializers, where the platform can tell whether tracing is on. */
package unnamed;

import android.os.Build;
import android.os.Trace;

public final class TraceCompat {
    private TraceCompat() {
    }

    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && Trace.isEnabled();
    }

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
