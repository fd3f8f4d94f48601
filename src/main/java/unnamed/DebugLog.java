/* Small helpers: building a set, wrapping a boundary object and checking the handler thread. */
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.internal.Preconditions;

import java.lang.reflect.InvocationHandler;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

public final class DebugLog {
    private DebugLog() {
    }

    /**
     * Keeps the first occurrence of each element in array order; duplicates collapse, and an empty
     * array gives an empty set.
     */
    public static Set toSet(String[] elements) {
        return new LinkedHashSet(Arrays.asList(elements));
    }

    /**
     * Wraps the handler as an instance of the given boundary interface, so that WebView
     * support-library code can call it.
     */
    public static Object createProxy(Class type, InvocationHandler handler) {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler);
    }

    /**
     * Throws unless called on the handler's own thread; SignInManager calls this before it touches
     * its state.
     */
    public static void checkThread(Handler handler) {
        Preconditions.checkHandlerThread(handler);
    }
}
