/*
 * Shared AdTrace state: whether RalretroApplication has started the SDK, and the bridges'
 * attribution listeners.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdTraceState {
    public static volatile boolean initialized;
    public static final List<AttributionListener> listeners = new CopyOnWriteArrayList<>();

    private AdTraceState() {
    }
}
