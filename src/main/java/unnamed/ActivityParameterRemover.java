/*
 * Removes one session parameter by key when run against an ActivityHandler: type 0 removes a
 * callback parameter and every other type removes a partner parameter.
 */
package unnamed;

import io.adtrace.sdk.ActivityHandler;
import io.adtrace.sdk.IRunActivityHandler;

public final class ActivityParameterRemover implements IRunActivityHandler {
    public final byte type;
    public final String key;

    @Override
    public final void run(ActivityHandler activityHandler) {
        switch (this.type) {
            case 0:
                activityHandler.removeSessionCallbackParameterI(this.key);
                return;
            default:
                activityHandler.removeSessionPartnerParameterI(this.key);
                return;
        }
    }

    public ActivityParameterRemover(String key, byte type) {
        this.type = type;
        this.key = key;
    }
}
