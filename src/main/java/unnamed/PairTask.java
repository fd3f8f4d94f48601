/* Runs a connection failure on the manager's handler: type 17 reports it as a sign-in failure. */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class PairTask implements Runnable {
    public final StatusBarTheme listener;
    public final ConnectionResult result;
    public final byte type;

    public PairTask(StatusBarTheme listener, ConnectionResult result, byte type) {
        this.listener = listener;
        this.result = result;
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 17:
                listener.onSignInFailed(result);
                return;
            default:
                throw new IllegalStateException("Unknown task type " + this.type);
        }
    }
}
