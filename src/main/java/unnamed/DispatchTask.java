/*
 * Runs one deferred action picked by a byte type code, casting the stored target to the class that
 * code expects, so one Runnable class can stand in for several callbacks. The pairing of type and
 * target is fixed at construction and never checked, so a target of the wrong class for its code
 * fails with ClassCastException when run.
 */
package unnamed;

import io.adtrace.sdk.ILogger;
import io.adtrace.sdk.InstallReferrer;
import io.adtrace.sdk.PurchaseVerificationHandler;
import io.adtrace.sdk.scheduler.TimerCycle;
import io.adtrace.sdk.scheduler.TimerOnce;

public final class DispatchTask implements Runnable {
    /**
     * Chooses the switch branch in run; each code from 0 to 5 expects a different target class.
     */
    public final byte type;
    public final Object target;

    public DispatchTask(Object obj, byte type) {
        this.type = type;
        this.target = obj;
    }

    public DispatchTask(TaskOwner owner, TaskTarget target) {
        this.type = 6;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((InstallReferrer) this.target).startConnection();
                return;
            case 1:
                PurchaseVerificationHandler.d((PurchaseVerificationHandler) this.target);
                return;
            case 2:
                TimerCycle timerCycle = (TimerCycle) this.target;
                ILogger cycleLogger = TimerCycle.b(timerCycle);
                Object cycleName = TimerCycle.c(timerCycle);
                // The log entry is written before the wrapped runnable, so it appears even if that
                // runnable throws.
                cycleLogger.verbose("%s fired", cycleName);
                TimerCycle.a(timerCycle).run();
                return;
            case 3:
                TimerOnce timerOnce = (TimerOnce) this.target;
                ILogger onceLogger = TimerOnce.b(timerOnce);
                Object onceName = TimerOnce.c(timerOnce);
                onceLogger.verbose("%s fired", onceName);
                TimerOnce.a(timerOnce).run();
                // Called only after the wrapped runnable returns; if that runnable throws, this
                // step is skipped.
                TimerOnce.d(timerOnce);
                return;
            case 4:
                ((SignInManager) this.target).process();
                return;
            case 5:
                AppTracker tracker = (AppTracker) this.target;
                // The tracker's owner must hold a SignInManager here; its client is then told to
                // disconnect with a sign-out message.
                SignInManager signInManager = (SignInManager) tracker.owner;
                com.google.android.gms.common.internal.a client = signInManager.client;
                client.a(client.getClass().getName() + " disconnecting because it was signed out.");
                return;
            default:
                throw null;
        }
    }
}
