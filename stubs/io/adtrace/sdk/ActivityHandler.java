/* Stand-in for the AdTrace SDK's activity handler: it keeps the session parameters by key. */
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityHandler {
    public final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();

    public void removeSessionCallbackParameterI(String key) {
        sessionCallbackParameters.remove(key);
    }

    public void removeSessionPartnerParameterI(String key) {
        sessionPartnerParameters.remove(key);
    }
}
