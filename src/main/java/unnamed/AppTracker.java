/* The app-wide tracker AppScopeHolder hands out; owner is what currently uses it. */
package unnamed;

import android.content.Context;

public final class AppTracker {
    public final Context context;
    public Object owner;

    public AppTracker(Context context) {
        this.context = context;
    }
}
