/*
 * Turns the asynchronous service-connected callback into a single-use, blocking wait for the
 * binder, handing the binder over through a one-slot queue with a timeout.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ServiceBinderWaiter implements ServiceConnection
{
    public boolean consumed = false;
    public final LinkedBlockingQueue binders;
    public final long timeoutMillis;

    public ServiceBinderWaiter(final long timeoutMillis) {
        // With capacity 1, a second put blocks while an earlier binder has not yet been taken.
        this.binders = new LinkedBlockingQueue(1);
        this.timeoutMillis = timeoutMillis;
    }

    public final IBinder waitForBinder() throws InterruptedException {
        // Only one wait is allowed per instance; a second call throws IllegalStateException.
        if (this.consumed) {
            throw new IllegalStateException();
        }
        this.consumed = true;
        // Returns null if no binder arrives within timeoutMillis.
        return (IBinder) this.binders.poll(this.timeoutMillis, TimeUnit.MILLISECONDS);
    }

    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        try {
            // An interrupt during the put drops the binder silently.
            this.binders.put(binder);
        }
        catch (InterruptedException ex) {}
    }

    public final void onServiceDisconnected(final ComponentName componentName) {
    }
}
