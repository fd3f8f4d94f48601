/*
 * Keeps one sign-in client's state on the manager's handler thread: process starts a new attempt
 * and clears the last failure, onFailure records it.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class SignInManager {
    public final ApiManager manager;
    public final com.google.android.gms.common.internal.a client;
    public ConnectionResult lastFailure;

    public SignInManager(ApiManager manager, com.google.android.gms.common.internal.a client) {
        this.manager = manager;
        this.client = client;
    }

    public final void process() {
        DebugLog.checkThread(manager.handler);
        this.lastFailure = null;
    }

    public final void onFailure(ConnectionResult result, Exception exception) {
        DebugLog.checkThread(manager.handler);
        this.lastFailure = result;
    }
}
