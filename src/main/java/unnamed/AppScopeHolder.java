/*
 * Lazily creates one shared AppTracker under a lock on INSTANCE, so concurrent first callers still
 * get the same object.
 */
package unnamed;

import android.content.Context;

public final class AppScopeHolder {
    public static final AppScopeHolder INSTANCE = new AppScopeHolder();
    public AppTracker tracker = null;

    public static AppTracker getInstance(Context context) {
        AppTracker appTracker;
        AppScopeHolder appScopeHolder = INSTANCE;
        synchronized (appScopeHolder) {
            appTracker = appScopeHolder.tracker;
            if (appTracker == null) {
                // The application context is used when there is one, so the tracker does not keep
                // an activity alive; the context passed by later callers is ignored.
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                appTracker = new AppTracker(context);
                appScopeHolder.tracker = appTracker;
            }
        }
        return appTracker;
    }
}
